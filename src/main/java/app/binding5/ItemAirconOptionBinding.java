/*
 * Binds a layout made of one RadioButton, which is the binding's root; there are no child fields.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.lottery.R;

/**
 * Binds item_aircon_option: a single RadioButton that is the root itself.
 */
public final class ItemAirconOptionBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemAirconOptionBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirconOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_aircon_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirconOptionBinding bind(@NonNull View rootView) {
    // bind only casts; a root that is not a RadioButton throws ClassCastException.
    return new ItemAirconOptionBinding((RadioButton) rootView);
  }
}
