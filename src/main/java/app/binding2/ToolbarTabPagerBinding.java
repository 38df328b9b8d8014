/*
 * Connects the tab_pager layout to typed fields. inflate creates the view tree, and bind finds the
 * button, tab layout, toolbar and ViewPager2 below a CoordinatorLayout root. Every path into the
 * class ends in bind, which either returns a binding with all four views set or throws, so callers
 * never get a partly filled binding. The layout and IDs come from app.common.R, not from the app's
 * own R.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.common.R;

public final class ToolbarTabPagerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ToolbarTabPagerBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull Button button,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.button = button;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no LayoutParams from a
     * container.
     */
    @NonNull
    public static ToolbarTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTabPagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attachment is left false so the inflater returns the layout root rather than parent. The
        // root is then added by hand when attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTabPagerBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the view that was missing. For
        // example, if the button and tab layout are found but the toolbar is not, id is
        // R.id.toolbar when the block is left.
        int id;
        missingId:
        {
            id = R.id.button;
            // Lookups run in a fixed order and stop at the first failure, so only one missing ID
            // is reported even when several are absent.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.tabLayout;
                TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The ID view_pager differs from the field name viewPager, so renaming it
                        // means changing this lookup.
                        id = R.id.view_pager;
                        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // Reached only when all four children were found. A root that is not a
                            // CoordinatorLayout throws ClassCastException here.
                            return new ToolbarTabPagerBinding((CoordinatorLayout) rootView, button, tabLayout, toolbar, viewPager);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the integer ID into its package:type/name form for the message,
        // which is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
