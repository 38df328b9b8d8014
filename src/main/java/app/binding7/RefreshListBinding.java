/*
 * Binds the four required views of the refreshable list layout (a state view, a pull-to-refresh
 * container, a list and a toolbar) under a CoordinatorLayout root. Both inflate methods inflate
 * the layout and pass its root to bind. bind looks the views up by id in that order and throws for
 * the first one missing, naming it by resource name.
 */
package app.binding7;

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
import com.solnevel.android.uikit.PullRefreshLayout;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class RefreshListBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private RefreshListBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull MultiStateView stateView, @NonNull PullRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root, which bind needs, rather than the
    // parent; attaching happens on the next line only when asked.
    View root = inflater.inflate(R.layout.news_refresh_list_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the throw below names the first missing view, e.g.
    // R.id.recyclerView if the list is absent even though the two views before it were found.
    int id = R.id.stateView;
    MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
    if (stateView != null) {
      id = R.id.refreshLayout;
      PullRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout != null) {
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          id = R.id.toolbar;
          MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
          if (toolbar != null) {
            // The root must be a CoordinatorLayout; the cast fails for any other root type.
            return new RefreshListBinding((CoordinatorLayout) rootView, stateView, refreshLayout,
                recyclerView, toolbar);
          }
        }
      }
    }
    // getResourceName expands the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
