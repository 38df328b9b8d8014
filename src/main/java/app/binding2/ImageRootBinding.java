/*
 * Wraps the image_root layout, whose root is itself an ImageView. The binding holds only that
 * root, and bind performs no child lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class ImageRootBinding implements ViewBinding {

  @NonNull
  private final ImageView root;

  private ImageRootBinding(@NonNull final ImageView root) {
    this.root = root;
  }

  @NonNull
  public static ImageRootBinding bind(@NonNull final View view) {
    // A null view fails here with a NullPointerException carrying the message rootView. A non-null
    // view that is not an ImageView fails at the cast.
    Objects.requireNonNull(view, "rootView");
    return new ImageRootBinding((ImageView) view);
  }

  @NonNull
  public static ImageRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final var view = inflater.inflate(R.layout.image_root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return ImageRootBinding.bind(view);
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return this.root;
  }
}
