/*
 * Binds the toolbar_recycler layout: a CoordinatorLayout root holding a MultiStateView, a
 * RecyclerView and a MaterialToolbar, found by ID and exposed as public fields. inflate builds the
 * view tree and passes it to bind, which requires all three children to be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    private ToolbarRecyclerBinding(@NonNull CoordinatorLayout root,
            @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first child that
        // was not found.
        int id;
        // Children are checked in the order multiStateView, recyclerView, toolbar, and a failed
        // lookup breaks out and skips the constructor. For example, with recyclerView absent, the
        // second check breaks and the message names recyclerView.
        missingId: {
            id = R.id.multiStateView;
            MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
            if (multiStateView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ToolbarRecyclerBinding((CoordinatorLayout) rootView, multiStateView,
                    recyclerView, toolbar);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message reads
        // like "Missing required view with ID: <package>:id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
