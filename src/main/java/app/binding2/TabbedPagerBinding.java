/*
 * Collects the views of the tabbed_pager layout: an app bar, a toolbar, two LinearLayouts, a card,
 * a MultiStateView, two TabLayouts and two ViewPager2 pagers. inflate builds the tree and passes
 * its root to bind. bind looks up all ten children by id in field order and throws, naming the
 * first one missing. The binding only holds references; nothing here links the tab layouts to the
 * pagers.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * tabLayout and secondTabLayout share a type, as do pager and secondPager, so swapping their ids
   * in the layout would still bind without error; only the id decides which field receives which
   * view.
   */
  @NonNull
  public final TabLayout secondTabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ViewPager2 secondPager;

  private TabbedPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull MaterialCardView cardView, @NonNull MultiStateView stateView,
      @NonNull TabLayout tabLayout, @NonNull TabLayout secondTabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 pager, @NonNull ViewPager2 secondPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.cardView = cardView;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.secondTabLayout = secondTabLayout;
    this.toolbar = toolbar;
    this.pager = pager;
    this.secondPager = secondPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes on the layout's root; prefer the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind expects; the manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the failure path can name the missing view. With ten checks
    // in sequence, a missing pager means the first eight views were found and id equals R.id.pager
    // at the break.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.stateView;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.secondTabLayout;
      TabLayout secondTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondTabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.secondPager;
      ViewPager2 secondPager = ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }

      // The root and the ten found views go to the constructor in declaration order; the root must
      // be a CoordinatorLayout or the cast throws.
      return new TabbedPagerBinding((CoordinatorLayout) rootView, appBar, firstLayout, secondLayout,
          cardView, stateView, tabLayout, secondTabLayout, toolbar, pager, secondPager);
    }
    // Reached only through a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
