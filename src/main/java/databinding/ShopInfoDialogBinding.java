/*
 * Binds the shop_info_dialog layout: a LinearLayout holding a QR image and a code text. inflate
 * produces the root and optionally attaches it. bind looks up the two children and builds the
 * binding only if both are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.shop_info_dialog with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class ShopInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this ImageView. Loading any image into it is left to the caller.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCode;

  private ShopInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopInfoDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The image is checked first. If both views are missing, the message names ivQrCode, and
      // tvCode is not searched.
      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed. A root of another class
      // throws ClassCastException here.
      return new ShopInfoDialogBinding((LinearLayout) rootView, ivQrCode, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
