/*
 * Binds the news_thumbnails layout's ConstraintLayout root to three image views and three text
 * views kept in final fields. The text fields read the shared titleText, subtitleText and timeText
 * ID constants, which NewsCardBinding also reads, so the field names here differ from the IDs.
 * inflate creates the tree and delegates to bind. bind checks the images first, then the texts,
 * and throws on the first one missing.
 */
package app.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.lottery.R;

public final class NewsThumbnailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView firstImage;

  @NonNull
  public final ShapeableImageView secondImage;

  @NonNull
  public final ShapeableImageView thirdImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private NewsThumbnailsBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView firstImage, @NonNull ShapeableImageView secondImage,
      @NonNull ShapeableImageView thirdImage, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsThumbnailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams during inflation. When attachToParent is true, the
    // root is added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.news_thumbnails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsThumbnailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing. If firstImage
    // and firstText are both absent, firstImage is the one reported, because images are checked
    // first.
    int id;
    missingId: {
      id = R.id.firstImage;
      // findChildViewById casts its result to the variable's type, so a view of another type under
      // this ID throws ClassCastException here instead of being reported as missing.
      ShapeableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ShapeableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ShapeableImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // firstText is bound to R.id.titleText.
      id = R.id.titleText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // secondText is bound to R.id.subtitleText.
      id = R.id.subtitleText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // thirdText is bound to R.id.timeText.
      id = R.id.timeText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a ConstraintLayout but contains all six children
      // throws ClassCastException here.
      return new NewsThumbnailsBinding((ConstraintLayout) rootView, firstImage, secondImage,
          thirdImage, firstText, secondText, thirdText);
    }
    // The integer ID becomes its full resource name for the message. The throw is a
    // NullPointerException, which matches the other bindings here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
