/*
 * Binds R.layout.tabs_screen, whose root is cast to CoordinatorLayout, to typed fields for an app
 * bar, a card, a TabLayout, a toolbar and a ViewPager2. Either inflate overload creates the tree
 * and passes it to bind. bind looks the five views up in that order and stops at the first missing
 * ID, naming it in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.lottery.R;

public final class TabsScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ViewPager2 pager;

    private TabsScreenBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull MaterialCardView card, @NonNull TabLayout tabs,
            @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 pager) {
        this.root = root;
        this.appBar = appBar;
        this.card = card;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout params from a container and is not attached, so the
        // caller must add or set it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabsScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets parent provide layout params; the explicit addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tabs_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabsScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first view that is missing.
        int id;
        missingId: {
            // Example: if R.id.tabs is missing, appBar and card are found, id stays at R.id.tabs,
            // and the toolbar and pager are not checked.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.pager;
            // The ViewPager2 type is fixed by the variable; a view with R.id.pager of another
            // class throws ClassCastException here, not the missing-ID exception.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root cast to CoordinatorLayout is reached only after every lookup succeeds.
            return new TabsScreenBinding((CoordinatorLayout) rootView, appBar, card, tabs, toolbar, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
