/*
 * Gives typed access to the list_screen layout, whose root is a MultiStateView holding a
 * RecyclerView. bind casts the root and looks up only the recycler_view child, either building the
 * instance or throwing with that id's name. The root is stored twice, as rootView and stateView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  /**
   * This is the same object as rootView, taken directly from the root in bind rather than found by
   * a lookup.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  private ListScreenBinding(@NonNull MultiStateView rootView, @NonNull MultiStateView stateView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type throws a ClassCastException
    // before the RecyclerView is checked.
    MultiStateView stateView = (MultiStateView) rootView;

    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the only required child, so a missing-view error from this method can only name
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListScreenBinding((MultiStateView) rootView, stateView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
