/*
 * Wraps R.layout.single_text, whose root view is itself a TextView; with no child lookups, bind
 * only null-checks and casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

import java.util.Objects;

public final class TabTextBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private TabTextBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static TabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextBinding bind(@NonNull View rootView) {
    // The only validation here; a null root throws NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other view class throws ClassCastException here.
    return new TabTextBinding((TextView) rootView);
  }
}
