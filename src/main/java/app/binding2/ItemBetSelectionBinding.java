/*
 * Keeps direct references to the child views of one inflated row, so callers can set their text
 * without further lookups. Both inflate overloads end in bind, and bind is the only path to the
 * private constructor. bind resolves eight child ids in a fixed order and throws on the first one
 * it cannot find, so a binding either holds every view or is never created.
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
 * One 4D selection of a betted record: four digits, bet type, big and small stakes, status.
 */
public final class ItemBetSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvNumber3;

  @NonNull
  public final TextView tvNumber4;

  @NonNull
  public final TextView tvBetType;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvSmall;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so every instance has passed bind's null checks; parameters follow the order in which
   * bind looks the views up.
   */
  private ItemBetSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNumber1, @NonNull TextView tvNumber2, @NonNull TextView tvNumber3, @NonNull TextView tvNumber4, @NonNull TextView tvBetType, @NonNull TextView tvBig, @NonNull TextView tvSmall, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
    this.tvNumber3 = tvNumber3;
    this.tvNumber4 = tvNumber4;
    this.tvBetType = tvBetType;
    this.tvBig = tvBig;
    this.tvSmall = tvSmall;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBetSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBetSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.lottery_item_bet_selection, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException, after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBetSelectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still holds the first child that was
    // missing.
    int id;
    missingId: {
      id = R.id.tvNumber1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }
      id = R.id.tvNumber2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }
      id = R.id.tvNumber3;
      TextView tvNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3 == null) {
        break missingId;
      }
      // Example: if the first three digit views resolve and this one does not, id keeps
      // tvNumber4's id and the message ends with its resource name, of the form
      // package:id/tvNumber4.
      id = R.id.tvNumber4;
      TextView tvNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber4 == null) {
        break missingId;
      }
      id = R.id.tvBetType;
      TextView tvBetType = ViewBindings.findChildViewById(rootView, id);
      if (tvBetType == null) {
        break missingId;
      }
      id = R.id.tvBig;
      TextView tvBig = ViewBindings.findChildViewById(rootView, id);
      if (tvBig == null) {
        break missingId;
      }
      id = R.id.tvSmall;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      // The cast comes after all eight lookups, so a missing child is reported before a root that
      // is not a ConstraintLayout raises ClassCastException.
      return new ItemBetSelectionBinding((ConstraintLayout) rootView, tvNumber1, tvNumber2, tvNumber3, tvNumber4, tvBetType, tvBig, tvSmall, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
