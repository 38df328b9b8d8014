/*
 * Gives typed access to the compact news card layout's root and five children. It reads the same
 * five ID constants, in the same order, as NewsCardBinding, but names three of the fields
 * differently. inflate creates the tree and delegates to bind. bind either returns a binding with
 * all fields set or throws, naming the first ID it could not find.
 */
package app.binding7;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

public final class NewsCardCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView dateText;

  private NewsCardCompactBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView thumbnailImage, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView summaryText, @NonNull TextView dateText) {
    this.root = root;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsCardCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. Attaching happens below when asked
    // for, and it throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.news_card_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCardCompactBinding bind(@NonNull View rootView) {
    // After a break this holds the ID that failed. If both subtitleText and timeText are missing,
    // only subtitleText is reported, because lookups stop at the first failure.
    int id;
    missingId: {
      // thumbnailImage is found under the shared R.id.image. A view of another type
      // under that ID throws ClassCastException at this assignment.
      id = R.id.image;
      ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      // Only the children of rootView are searched, so the root itself can never satisfy one of
      // these IDs.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // summaryText is bound to R.id.subtitleText.
      id = R.id.subtitleText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // dateText is bound to R.id.timeText.
      id = R.id.timeText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast runs after all five lookups succeed, so a root of the wrong type fails with
      // ClassCastException only when the children are all present.
      return new NewsCardCompactBinding((ConstraintLayout) rootView, thumbnailImage, iconImage,
          titleText, summaryText, dateText);
    }
    // The failing ID is resolved to its resource name and thrown as a NullPointerException whose
    // message begins with the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
