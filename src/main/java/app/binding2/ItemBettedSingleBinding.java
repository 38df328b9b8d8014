/*
 * Exposes the two text children of one inflated layout. bind checks tvDrawInfo and then tvStatus,
 * and the private constructor is reached only when both exist, so neither field can be null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * A collapsed betted record: draw info and status.
 */
public final class ItemBettedSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDrawInfo;

  @NonNull
  public final TextView tvStatus;

  private ItemBettedSingleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDrawInfo, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvDrawInfo = tvDrawInfo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBettedSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBettedSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.lottery_item_betted_single, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null, so true must come with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBettedSingleBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw, skipping construction.
    missingId: {
      id = R.id.tvDrawInfo;
      TextView tvDrawInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawInfo == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      return new ItemBettedSingleBinding((ConstraintLayout) rootView, tvDrawInfo, tvStatus);
    }
    // Looks up the name of the id that failed; for example a missing tvStatus yields a message
    // ending in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
