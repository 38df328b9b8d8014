/*
 * Wraps the news_refresh_list layout, whose root view is itself the MultiStateView, together with
 * a pull-to-refresh container and a RecyclerView below it. inflate creates the tree and passes its
 * root to bind. bind casts the root first, then looks up the two children in order and either
 * builds the binding or throws, naming the first ID it could not find.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.PullRefreshLayout;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class NewsListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView root;

  /**
   * Refers to the same object as root; it is kept as a named field next to getRoot.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private NewsListBinding(@NonNull MultiStateView root, @NonNull MultiStateView stateView,
      @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return root;
  }

  @NonNull
  public static NewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens below and fails with
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.news_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails with ClassCastException even when
    // both children exist.
    MultiStateView stateView = (MultiStateView) rootView;

    int id;
    missingId: {
      // The refresh layout is found under R.id.mergeLoaded.
      id = R.id.mergeLoaded;
      PullRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The RecyclerView is searched for among the children of rootView, so it may sit anywhere
      // below the root, including inside the refresh layout.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new NewsListBinding((MultiStateView) rootView, stateView, refreshLayout,
          recyclerView);
    }
    // Reached only through a break, with id naming the first child that was not found; it is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
