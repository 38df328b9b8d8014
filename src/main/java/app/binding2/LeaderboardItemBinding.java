/*
 * Holds the two image views and four text views of one inflated row in final fields. bind requires
 * both the medal image and the rank text to exist in the layout, and this class sets no visibility
 * on either. The inflate overloads end in bind, which checks six ids in order and throws on the
 * first that is absent.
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
 * One leaderboard row: rank medal or number, avatar, name, times and amount.
 */
public final class LeaderboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once constructed; bind throws before construction if the medalImage id is absent.
   */
  @NonNull
  public final ImageView medalImage;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timesText;

  @NonNull
  public final TextView amountText;

  private LeaderboardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView medalImage, @NonNull TextView rankText, @NonNull ImageView avatar, @NonNull TextView nameText, @NonNull TextView timesText, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.medalImage = medalImage;
    this.rankText = rankText;
    this.avatar = avatar;
    this.nameText = nameText;
    this.timesText = timesText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach; the parent, if present, only shapes layout params.
    View root = inflater.inflate(R.layout.lottery_leaderboard_item, parent, false);
    if (attachToParent) {
      // Attach step; a null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardItemBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress so the error below can name it.
    int id;
    missingId: {
      id = R.id.medalImage;
      ImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }
      id = R.id.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }
      id = R.id.avatar;
      // Both ImageView children are found by separate ids, so swapping those ids in the layout
      // still binds but puts each image in the other field.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.timesText;
      TextView timesText = ViewBindings.findChildViewById(rootView, id);
      if (timesText == null) {
        break missingId;
      }
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      // Runs only after all six lookups are non-null; a layout rooted in any type other than
      // ConstraintLayout throws ClassCastException at this cast.
      return new LeaderboardItemBinding((ConstraintLayout) rootView, medalImage, rankText, avatar, nameText, timesText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
