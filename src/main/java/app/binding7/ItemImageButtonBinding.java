/*
 * Binds a list-item style layout with a ConstraintLayout root: an image button, a shaped image and
 * three text views. inflate creates the layout unattached, adds it to the parent only if
 * attachToParent is set, and hands the root to bind. bind resolves all five children by ID in a
 * fixed order and returns an immutable holder. The first lookup that fails ends the call with an
 * exception naming that ID, so a partially bound object never exists.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

public final class ItemImageButtonBinding implements ViewBinding {
    /**
     * Holds the inflated layout's own root, not the parent, and is what getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private ItemImageButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton imageButton,
                                  @NonNull ShapeableImageView imageView, @NonNull TextView titleText,
                                  @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating against the parent without attaching lets it supply layout parameters. If
        // attachToParent is true, parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.news_item_image_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageButtonBinding bind(@NonNull View rootView) {
        // Order of lookups is image button, image, title, subtitle, value. Because id is
        // reassigned before each step, after a null result it still points at the view that was
        // not found.
        int id = R.id.actionImageButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (imageButton != null) {
            id = R.id.itemImageView;
            ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.itemTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.itemSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.itemValueText;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            // This cast fails with ClassCastException if the root passed to bind
                            // is not a ConstraintLayout, even when all five children exist.
                            return new ItemImageButtonBinding((ConstraintLayout) rootView, imageButton, imageView,
                                    titleText, subtitleText, valueText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
