/*
 * Wraps a share_target_item view whose root is the MaterialButton itself, so there are no child
 * lookups. The binding holds only that button, and getRoot returns it.
 */
package app.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.solnevel.lottery.R;

/**
 * Binding for share_target_item: one share target, a MaterialButton with an icon on top.
 */
public final class TargetItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private TargetItemBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_target_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only guard; a null root gives a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The inflated root must itself be a MaterialButton, or this cast throws ClassCastException.
    return new TargetItemBinding((MaterialButton) rootView);
  }
}
