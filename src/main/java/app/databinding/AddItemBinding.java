/*
 * View binding for a layout whose root is a FrameLayout with no child views to look up; inflate
 * builds the tree and bind wraps its root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solnevel.lottery.R;

/**
 * Binding for playlist_add_item: the trailing "add" cell of a playlist.
 */
public final class AddItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AddItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams for that parent, and
    // the add follows only when asked; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.playlist_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new AddItemBinding((FrameLayout) rootView);
  }
}
