/*
 * Wraps one inflated share_action_item view, whose FrameLayout root contains the button found by
 * id in bind. inflate always inflates without attaching and then adds the root to the parent by
 * hand when asked. bind either returns a complete binding or throws, naming the missing id.
 */
package app.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.solnevel.lottery.R;

/**
 * Binding for share_action_item: one action row holding a MaterialButton.
 */
public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  private ActionItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the inflated root rather than the parent, which bind needs. A
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.share_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // If the button is absent, id still holds R.id.action_button when the break leaves this block,
    // so the error names it.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // rootView must be the layout's FrameLayout root; any other root type throws
      // ClassCastException here.
      return new ActionItemBinding((FrameLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
