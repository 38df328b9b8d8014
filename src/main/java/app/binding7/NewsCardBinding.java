/*
 * Gives typed access to the five child views of the news_card layout through final fields. Both
 * entry points end in bind: inflate builds the view tree and passes its root to bind, while bind
 * alone wraps a tree that was inflated elsewhere. bind looks up each child once, in a fixed order.
 * It either returns a binding with every field set or throws, so no field is left null.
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

public final class NewsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  private NewsCardBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView timeText) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the new root
    // from the parent without adding it. Attaching is done separately below, and with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break out of the labeled block it names
    // the first missing view. For example, with iconImage and timeText both absent, the message
    // names iconImage.
    int id;
    missingId: {
      // avatarImage is found under the shared R.id.image. The generic lookup casts to
      // ShapeableImageView, so a plain ImageView with this ID throws ClassCastException.
      id = R.id.image;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root fails here
      // with the image ID rather than with a cast error.
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new NewsCardBinding((ConstraintLayout) rootView, avatarImage, iconImage, titleText,
          subtitleText, timeText);
    }
    // getResourceName turns the integer ID into its full package, type and entry name, which gives
    // a readable message; the result is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
