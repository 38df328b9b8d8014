/*
 * Wraps a layout whose root is itself an aspect-ratio image view, so there are no child lookups:
 * inflate builds the view and bind only checks and casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.uikit.aspectratio.AspectRatioImageView;
import com.solnevel.lottery.R;

public final class ImageBinding implements ViewBinding {
  @NonNull
  private final AspectRatioImageView rootView;

  private ImageBinding(@NonNull AspectRatioImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the id lookups the other bindings use to reject a bad
    // root. A non-null view of another class fails at the cast instead, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageBinding((AspectRatioImageView) rootView);
  }
}
