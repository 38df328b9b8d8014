/*
 * Gathers the card's title, a LinearLayout content area, a RecyclerView, an empty-state text and a
 * button into final fields. Nothing here decides which of the list and the empty view is shown;
 * the binding only collects the views. bind resolves the five ids in order and stops at the first
 * missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Simulator home leaderboard card: title, top rows, empty view and the "more" button.
 */
public final class LeaderboardCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Button button;

  private LeaderboardCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout contentView, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull Button button) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentView = contentView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params because attachToRoot is false.
    View root = inflater.inflate(R.layout.lottery_leaderboard_card, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation; with a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardCardBinding bind(@NonNull View rootView) {
    // After a break, id names the child whose lookup returned null.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.contentView;
      // contentView is looked up under the root like the others; a view with this id that is not a
      // LinearLayout throws ClassCastException on assignment.
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.button;
      // Checked last, so if both emptyView and button are absent the message names emptyView.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The root cast happens only after all five children resolve.
      return new LeaderboardCardBinding((ConstraintLayout) rootView, titleText, contentView, recyclerView, emptyView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
