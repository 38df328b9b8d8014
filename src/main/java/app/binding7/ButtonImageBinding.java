/*
 * Wraps a layout whose root is a ConstraintLayout and exposes a button, a shaped image and two
 * text views from it. inflate builds the layout detached, adds it to the parent if asked, then
 * passes the new root to bind. bind finds each child by ID in turn and creates the holder; the
 * first child not found stops it with an exception naming that child's ID.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

public final class ButtonImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ButtonImageBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                              @NonNull ShapeableImageView imageView, @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without adding the view, so
        // attaching is left to the flag. When attachToParent is true the parent must not be null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.news_button_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonImageBinding bind(@NonNull View rootView) {
        // Lookups run in the order button, image, title, subtitle. id is updated before each one,
        // so the error message names the first view missing.
        int id = R.id.actionButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.cardImageView;
            ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.cardTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.cardSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // The root itself must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException even when every child was found.
                        return new ButtonImageBinding((ConstraintLayout) rootView, button, imageView, titleText,
                                subtitleText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
