/*
 * Binds a MaterialCardView card with an icon and a name text. bind casts the root and fetches both
 * children with findViewById, which, unlike findChildViewById, also checks the root itself.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.lottery.R;

/**
 * Binds item_aircon_image_option: a card with the option's icon and name.
 */
public final class ItemAirconImageOptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionName;

  private ItemAirconImageOptionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView optionIcon, @NonNull TextView optionName) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirconImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_aircon_image_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirconImageOptionBinding bind(@NonNull View rootView) {
    // No missing-ID check is made here: each findViewById result is passed straight to the
    // constructor. Its generic return type is cast to ImageView or TextView at the call, so a view
    // of another type throws ClassCastException.
    return new ItemAirconImageOptionBinding((MaterialCardView) rootView,
        rootView.findViewById(R.id.option_icon), rootView.findViewById(R.id.option_name));
  }
}
