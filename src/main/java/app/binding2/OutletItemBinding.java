/*
 * Keeps one image view and four text views of an inflated row in final fields set once by the
 * private constructor. Every instance comes from bind, reached directly or through either inflate
 * overload; it resolves five ids in order and throws on the first missing one.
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
 * One lottery outlet row: photo, name, ticket groups 1 and 2, distance.
 */
public final class OutletItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView groupOneText;

  @NonNull
  public final TextView groupTwoText;

  @NonNull
  public final TextView distanceText;

  /**
   * Called only from bind, after each argument has been checked for null.
   */
  private OutletItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull TextView nameText, @NonNull TextView groupOneText, @NonNull TextView groupTwoText, @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameText = nameText;
    this.groupOneText = groupOneText;
    this.groupTwoText = groupTwoText;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutletItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root, no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false: parent, if given, only sets layout params.
    View root = inflater.inflate(R.layout.lottery_outlet_item, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletItemBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id; after a break it is the first missing one.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.groupOneText;
      TextView groupOneText = ViewBindings.findChildViewById(rootView, id);
      if (groupOneText == null) {
        break missingId;
      }
      id = R.id.groupTwoText;
      // groupOneText and groupTwoText are both TextViews, so swapping their ids in the layout
      // still binds, with the fields exchanged.
      TextView groupTwoText = ViewBindings.findChildViewById(rootView, id);
      if (groupTwoText == null) {
        break missingId;
      }
      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }
      return new OutletItemBinding((ConstraintLayout) rootView, imageView, nameText, groupOneText, groupTwoText, distanceText);
    }
    // Only reached through a break; for example a missing distanceText gives a message ending in
    // id/distanceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
