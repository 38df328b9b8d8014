/*
 * Binds the seven required views of the tab pager layout (app bar, header, back button, tab
 * indicator, state view, toolbar and ViewPager2) under a CoordinatorLayout root. Both inflate
 * methods end in bind. bind searches the whole tree below the root by id, so how deeply a view is
 * nested does not matter, and it throws on the first id it cannot find.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fields are final and set only by the private constructor, which bind reaches once all seven
 * views were found.
 */
public final class TabPagerBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private TabPagerBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageButton backButton, @NonNull MagicIndicator tabIndicator,
      @NonNull MultiStateView stateView, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.tabIndicator = tabIndicator;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; the parent,
    // if given, still provides layout params for it.
    View root = inflater.inflate(R.layout.news_tab_pager, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Lookups run in field order, beginning with the app bar; id tracks the current one so the
    // error names the first missing view, e.g. R.id.tabIndicator if only the indicator is absent.
    int id = R.id.appBarLayout;
    AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
    if (appBarLayout != null) {
      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout != null) {
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
          id = R.id.tabIndicator;
          MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
          if (tabIndicator != null) {
            id = R.id.stateView;
            MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView != null) {
              id = R.id.toolbar;
              MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
              if (toolbar != null) {
                id = R.id.viewPager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                  // Casting to CoordinatorLayout means bind accepts only a root of that type.
                  return new TabPagerBinding((CoordinatorLayout) rootView, appBarLayout, headerLayout,
                      backButton, tabIndicator, stateView, toolbar, viewPager);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName expands the int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
