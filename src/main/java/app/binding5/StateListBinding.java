/*
 * Inflates or wraps the state_list layout and binds three views under a CoordinatorLayout root.
 * bind looks them up in order inside a labeled block and throws a NullPointerException naming the
 * first missing id. Instances are otherwise read-only.
 */
package app.binding5;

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

/**
 * Binds the three required views of R.layout.state_list, and none of them is null once built.
 */
public final class StateListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MultiStateView stateView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private constructor; only bind creates instances, after its null checks.
     */
    private StateListBinding(@NonNull CoordinatorLayout rootView, @NonNull MultiStateView stateView,
            @NonNull RecyclerView listView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.stateView = stateView;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the list root itself; a non-null parent
        // only provides layout params.
        View root = inflater.inflate(R.layout.state_list, parent, false);
        // A true attachToParent requires a non-null parent. The view is attached before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StateListBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the exception.
        int id;
        // A break lands at the throw with id holding the failing id. For example, if state_view is
        // missing, the later lookups never run and state_view is named.
        missingId: {
            id = R.id.state_view;
            MultiStateView stateView = (MultiStateView) ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            // This layout uses list_view for its RecyclerView, while AddressEditBinding looks up
            // address_list instead.
            id = R.id.list_view;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. A root that is not a
            // CoordinatorLayout throws a ClassCastException here.
            return new StateListBinding((CoordinatorLayout) rootView, stateView, listView, toolbar);
        }
        // Resolves the failing id to its resource name, or throws Resources.NotFoundException if
        // it is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
