/*
 * Wraps the image_card_item layout, whose root is a MaterialCardView, and holds direct references
 * to its image, icon, progress bar and two text views so they are found once. inflate builds the
 * view tree and passes its root to bind. bind checks each required child in a fixed order, then
 * either builds the binding or throws naming the first absent ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.common.R;

public final class ImageCardItemBinding implements ViewBinding {
    /**
     * The root is not looked up by ID: bind casts the view it is given, so a root of any other
     * class fails with ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageCardItemBinding(
            @NonNull MaterialCardView rootView,
            @NonNull ShapeableImageView image,
            @NonNull ImageView icon,
            @NonNull ProgressBar progressBar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.image = image;
        this.icon = icon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * The parent is passed to the inflater even when not attaching, so the root's layout
     * parameters are built for that parent type. With attachToParent true, parent must be non-null
     * or addView throws NullPointerException.
     */
    @NonNull
    public static ImageCardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.image_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so when a lookup returns null it still names the
        // missing view.
        int id;
        missingId:
        {
            id = R.id.image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.title_text;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.subtitle_text;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                return new ImageCardItemBinding((MaterialCardView) rootView, image, icon, progressBar, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup above returned null, since a full match returns.
            // Leaving the labeled block keeps id at the lookup that failed.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
