/*
 * Resolves an image and three text views of one inflated row in order and stores them in final
 * fields. Both inflate overloads inflate without attaching and then call bind, so a missing child
 * surfaces as the same NullPointerException whichever entry point is used.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * One prize tier: rank medal or rank number, amount and winner count.
 */
public final class PrizeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required together with rankText; bind fails if either id is absent from the layout.
   */
  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  private PrizeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rankImage, @NonNull TextView rankText, @NonNull TextView amountText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.rankImage = rankImage;
    this.rankText = rankText;
    this.amountText = amountText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lottery_prize_item, parent, false);
    if (attachToParent) {
      // Attaches only on request; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrizeItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the thrown message names the missing child.
    int id;
    missingId: {
      id = R.id.rankImage;
      // A view with this id that is not an ImageView throws ClassCastException on this assignment
      // rather than the missing-view error.
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }
      id = R.id.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      // Cast after the four lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PrizeItemBinding((ConstraintLayout) rootView, rankImage, rankText, amountText, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
