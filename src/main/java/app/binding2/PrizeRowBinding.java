/*
 * Exposes the two text children of one inflated row. bind looks up prizeNameText and then
 * numbersText, builds the binding only when both exist, and otherwise throws naming the first
 * missing id.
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
 * A matched prize row of the winning alert: prize name and its first number.
 */
public final class PrizeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView prizeNameText;

  @NonNull
  public final TextView numbersText;

  /**
   * Private; bind is the only caller, and it passes only non-null views, so neither field is ever
   * null.
   */
  private PrizeRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView prizeNameText, @NonNull TextView numbersText) {
    this.rootView = rootView;
    this.prizeNameText = prizeNameText;
    this.numbersText = numbersText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; attaching waits for addView below.
    View root = inflater.inflate(R.layout.lottery_prize_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrizeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prizeNameText;
      TextView prizeNameText = ViewBindings.findChildViewById(rootView, id);
      if (prizeNameText == null) {
        break missingId;
      }
      id = R.id.numbersText;
      // Checked second: if both children are absent, the message names prizeNameText.
      TextView numbersText = ViewBindings.findChildViewById(rootView, id);
      if (numbersText == null) {
        break missingId;
      }
      // Casting last means a missing child is reported ahead of a wrong root type.
      return new PrizeRowBinding((ConstraintLayout) rootView, prizeNameText, numbersText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
