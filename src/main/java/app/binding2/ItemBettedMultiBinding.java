/*
 * Exposes two text views and a nested RecyclerView from one inflated layout; setting the list's
 * adapter and items is left to the caller. Creation always ends in bind, which resolves three
 * child ids in order and throws if any is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * An expanded betted record: draw info, its selections and status.
 */
public final class ItemBettedMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDrawInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvStatus;

  private ItemBettedMultiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDrawInfo, @NonNull RecyclerView recyclerView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvDrawInfo = tvDrawInfo;
    this.recyclerView = recyclerView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBettedMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the caller adds the root itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBettedMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the root pick up the parent's layout params without being
    // attached yet.
    View root = inflater.inflate(R.layout.lottery_item_betted_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBettedMultiBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception below names whichever child broke out of the block.
    int id;
    missingId: {
      id = R.id.tvDrawInfo;
      TextView tvDrawInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawInfo == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView fails with ClassCastException, not with the
      // missing-view message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      // Reached only when all three lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is another type.
      return new ItemBettedMultiBinding((ConstraintLayout) rootView, tvDrawInfo, recyclerView, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
