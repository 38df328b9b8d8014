/*
 * Binds a layout with a ConstraintLayout root that holds three shaped images, a plain ImageView
 * and three text views. inflate builds the layout unattached, adds it to the parent when
 * attachToParent is true, then calls bind on the new root. bind checks seven children by ID one
 * after another, nesting each check inside the previous one, and builds the holder only when all
 * seven are present. Otherwise it throws an exception naming the first ID it could not find, and
 * nothing is returned.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

public final class MultiImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView photoView;

    @NonNull
    public final ShapeableImageView thumbnailView;

    /**
     * Typed as ImageView rather than ShapeableImageView, and cast that way in bind, so the layout
     * may use either class for this child.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ShapeableImageView avatarView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView detailView;

    /**
     * Looked up through the itemValueText ID, not through an ID matching this field's name, so any
     * rename has to follow the lookup in bind.
     */
    @NonNull
    public final TextView footerView;

    private MultiImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView photoView,
                              @NonNull ShapeableImageView thumbnailView, @NonNull ImageView iconView,
                              @NonNull ShapeableImageView avatarView, @NonNull TextView labelView,
                              @NonNull TextView detailView, @NonNull TextView footerView) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.thumbnailView = thumbnailView;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.labelView = labelView;
        this.detailView = detailView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is used only to supply layout parameters here. When attachToParent is true,
        // the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.news_multi_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiImageBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress across all seven steps. For example, if the photo,
        // thumbnail and icon are found but the avatar is not, id is avatarImageView when the loop
        // of checks exits, and that name goes into the exception.
        int id = R.id.photoImageView;
        ShapeableImageView photoView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (photoView != null) {
            id = R.id.thumbnailImageView;
            ShapeableImageView thumbnailView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView != null) {
                id = R.id.iconImageView;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconView != null) {
                    id = R.id.avatarImageView;
                    ShapeableImageView avatarView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                    if (avatarView != null) {
                        id = R.id.labelText;
                        TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelView != null) {
                            id = R.id.detailText;
                            TextView detailView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailView != null) {
                                id = R.id.itemValueText;
                                TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    // The root is cast to ConstraintLayout only after all children
                                    // are found, so a root of another type passes every lookup and
                                    // then fails here with ClassCastException.
                                    return new MultiImageBinding((ConstraintLayout) rootView, photoView, thumbnailView,
                                            iconView, avatarView, labelView, detailView, footerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
