/*
 * Holds a ConstraintLayout root and thirteen required child views, looked up by id, as final
 * fields. Only the static bind creates instances. It casts the given view to ConstraintLayout,
 * uses it as both the root and the container, and then looks up each child in a fixed order. The
 * first missing child stops the lookups, and a NullPointerException naming that id's resource is
 * thrown, so a returned binding always has every field non-null.
 */
package app.binding6;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

public final class ConstraintLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; when built through bind this is the same object as containerLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Not a separate child view: bind passes the root view itself here.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * view1 through view13 are each resolved from R.id.view1 through R.id.view13 inside rootView.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    @NonNull
    public final View view5;

    @NonNull
    public final View view6;

    @NonNull
    public final View view7;

    @NonNull
    public final View view8;

    @NonNull
    public final View view9;

    @NonNull
    public final View view10;

    @NonNull
    public final View view11;

    @NonNull
    public final View view12;

    @NonNull
    public final View view13;

    /**
     * Private so that instances exist only after bind has found every required view.
     */
    private ConstraintLayoutBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout containerLayout, @NonNull View view1, @NonNull View view2,
            @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6,
            @NonNull View view7, @NonNull View view8, @NonNull View view9, @NonNull View view10,
            @NonNull View view11, @NonNull View view12, @NonNull View view13) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be a ConstraintLayout, or the cast below throws ClassCastException before any
     * child is searched.
     */
    @NonNull
    public static ConstraintLayoutBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw after
        // it.
        missingId: {
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
            id = R.id.view1;
            // Returns null when no view with this id exists under rootView, which triggers the
            // break.
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            id = R.id.view6;
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }

            id = R.id.view7;
            View view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }

            id = R.id.view8;
            View view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            id = R.id.view9;
            View view9 = ViewBindings.findChildViewById(rootView, id);
            if (view9 == null) {
                break missingId;
            }

            id = R.id.view10;
            View view10 = ViewBindings.findChildViewById(rootView, id);
            if (view10 == null) {
                break missingId;
            }

            id = R.id.view11;
            View view11 = ViewBindings.findChildViewById(rootView, id);
            if (view11 == null) {
                break missingId;
            }

            id = R.id.view12;
            View view12 = ViewBindings.findChildViewById(rootView, id);
            if (view12 == null) {
                break missingId;
            }

            id = R.id.view13;
            View view13 = ViewBindings.findChildViewById(rootView, id);
            if (view13 == null) {
                break missingId;
            }

            // rootView is passed twice, as rootLayout and as containerLayout.
            return new ConstraintLayoutBinding((ConstraintLayout) rootView, containerLayout, view1,
                    view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12,
                    view13);
        }
        // The resource name has the form package:type/entry, for example
        // "com.solnevel.lottery:id/view7", which makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
