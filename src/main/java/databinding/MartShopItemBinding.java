/*
 * Wraps the inflated mart_shop_item layout and keeps direct references to three text views and
 * three buttons inside its LinearLayout root. Both inflate overloads end in bind, which resolves
 * all six views in a fixed order before the private constructor runs, so a caller gets either
 * every view or an exception. No listeners or text are set here; all behaviour belongs to the
 * caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.mart_shop_item with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class MartShopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shopNameText;

  @NonNull
  public final Button qrCodeButton;

  @NonNull
  public final Button refundButton;

  @NonNull
  public final TextView refundTipsText;

  @NonNull
  public final TextView receiveLabel;

  @NonNull
  public final Button receiveButton;

  /**
   * Private and called only from bind. Three parameters share the Button type and three share the
   * TextView type, so swapping two of them would still compile yet bind the wrong view.
   */
  private MartShopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView shopNameText, @NonNull Button qrCodeButton, @NonNull Button refundButton, @NonNull TextView refundTipsText, @NonNull TextView receiveLabel, @NonNull Button receiveButton) {
    this.rootView = rootView;
    this.shopNameText = shopNameText;
    this.qrCodeButton = qrCodeButton;
    this.refundButton = refundButton;
    this.refundTipsText = refundTipsText;
    this.receiveLabel = receiveLabel;
    this.receiveButton = receiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MartShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MartShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. root is then the item's
    // own root rather than the parent that LayoutInflater returns when attaching.
    View root = inflater.inflate(R.layout.mart_shop_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MartShopItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so a break leaves it on the view not found. If receiveLabel is
    // absent, the four earlier lookups pass, id holds R.id.receiveLabel, and receiveButton is
    // never searched.
    missingId: {
      id = R.id.shopNameText;
      TextView shopNameText = ViewBindings.findChildViewById(rootView, id);
      if (shopNameText == null) {
        break missingId;
      }

      id = R.id.qrCodeButton;
      Button qrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.refundButton;
      Button refundButton = ViewBindings.findChildViewById(rootView, id);
      if (refundButton == null) {
        break missingId;
      }

      id = R.id.refundTipsText;
      TextView refundTipsText = ViewBindings.findChildViewById(rootView, id);
      if (refundTipsText == null) {
        break missingId;
      }

      id = R.id.receiveLabel;
      TextView receiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (receiveLabel == null) {
        break missingId;
      }

      id = R.id.receiveButton;
      Button receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other type throws ClassCastException here,
      // after all six lookups have passed.
      return new MartShopItemBinding((LinearLayout) rootView, shopNameText, qrCodeButton, refundButton, refundTipsText, receiveLabel, receiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
