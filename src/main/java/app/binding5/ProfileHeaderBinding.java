/*
 * Inflates or wraps the profile_header layout and keeps seven child views plus its
 * CoordinatorLayout root. inflate leads into bind, which checks each id in turn inside a labeled
 * block. A missing view breaks out with its id and is reported in a NullPointerException. Once
 * built, the object only hands out the same references.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

/**
 * Binds the seven required views of R.layout.profile_header. bind throws unless all are found,
 * so the fields are never null.
 */
public final class ProfileHeaderBinding implements ViewBinding {
    /**
     * Reached through getRoot. The cast in bind requires profile_header's root to be a
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ShapeableImageView avatarView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Private constructor, so bind is the only caller and all seven arguments have already passed
     * its null checks.
     */
    private ProfileHeaderBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull ImageView iconView,
            @NonNull ShapeableImageView avatarView, @NonNull MaterialToolbar toolbar,
            @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the caller must attach getRoot itself and no parent
     * layout params are applied.
     */
    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the header's own root, which bind needs;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.profile_header, parent, false);
        // parent must be non-null when attachToParent is true. It is added before bind, so it
        // stays attached if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Found views are cast to their field types, so an id on a view of another class throws a
     * ClassCastException rather than a NullPointerException.
     */
    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the exception.
        int id;
        // A break jumps past the return to the throw, keeping the failing id. For example, if
        // profile_first_button resolves but profile_second_button does not, the message names
        // profile_second_button.
        missingId: {
            id = R.id.profile_first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.profile_second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.profile_icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.profile_avatar_view;
            ShapeableImageView avatarView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // toolbar is an id also used by the other bindings here, but each search stays within
            // rootView's subtree.
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.profile_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.profile_subtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // Runs only after all seven lookups succeed, and the root cast happens last.
            return new ProfileHeaderBinding((CoordinatorLayout) rootView, firstButton, secondButton,
                    iconView, avatarView, toolbar, titleView, subtitleView);
        }
        // getResourceName gives the full resource name for the message, or throws
        // Resources.NotFoundException for an id these Resources lack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
