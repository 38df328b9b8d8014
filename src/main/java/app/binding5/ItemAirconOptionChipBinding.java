/*
 * Binds a MaterialCardView chip holding two TextViews, the option name and its description, which
 * bind looks up by ID.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.lottery.R;

/**
 * Binds item_aircon_option_chip: a card with the option's name and description.
 */
public final class ItemAirconOptionChipBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionDesc;

  private ItemAirconOptionChipBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView optionName, @NonNull TextView optionDesc) {
    this.rootView = rootView;
    this.optionName = optionName;
    this.optionDesc = optionDesc;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirconOptionChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation with addView, so the return value is the card itself, not
    // parent.
    View root = inflater.inflate(R.layout.item_aircon_option_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirconOptionChipBinding bind(@NonNull View rootView) {
    // Both lookups use findViewById with no null test, so no exception names a missing ID.
    // R.id.option_name is the same ID the image option card uses for its name.
    return new ItemAirconOptionChipBinding((MaterialCardView) rootView,
        rootView.findViewById(R.id.option_name), rootView.findViewById(R.id.option_desc));
  }
}
