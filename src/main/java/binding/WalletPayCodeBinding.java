/*
 * Ties the wallet_pay_code layout to typed fields: its FrameLayout root plus ten child views,
 * looked up by id. inflate inflates the layout without attaching it, adds the root to the parent
 * itself when asked, and then hands the root to bind. bind looks up each view in a fixed order and
 * builds the binding only when all ten are found. Otherwise it throws a NullPointerException
 * naming the first id it could not find. The fields are final and set once, so a binding always
 * refers to the views of a single inflation.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.lottery.R;

import stateview.LoadingStateView;

/**
 * Binds wallet_pay_code: the barcode and QR code of the pay code, the expired state with its
 * refresh button, the balance, the scan and help buttons and the loading cover, below a
 * FrameLayout root. Every one of them is required.
 */
public final class WalletPayCodeBinding implements ViewBinding {
  /**
   * The same view bind received, cast to FrameLayout. getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingStateView loadingView;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final View codeLayout;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final View expiredLayout;

  @NonNull
  public final View refreshButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final View scanButton;

  @NonNull
  public final View helpButton;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private WalletPayCodeBinding(@NonNull FrameLayout rootView, @NonNull LoadingStateView loadingView, @NonNull View statusBarBackground, @NonNull View codeLayout, @NonNull ImageView barcodeImage, @NonNull ImageView qrCodeImage, @NonNull View expiredLayout, @NonNull View refreshButton, @NonNull TextView balanceText, @NonNull View scanButton, @NonNull View helpButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.statusBarBackground = statusBarBackground;
    this.codeLayout = codeLayout;
    this.barcodeImage = barcodeImage;
    this.qrCodeImage = qrCodeImage;
    this.expiredLayout = expiredLayout;
    this.refreshButton = refreshButton;
    this.balanceText = balanceText;
    this.scanButton = scanButton;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPayCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPayCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the layout's own root rather than the
    // parent. A true attachToParent requires a non-null parent, which the next line adds the root
    // to.
    View root = inflater.inflate(R.layout.wallet_pay_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPayCodeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.pay_code_loading_view;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // declared type of the variable.
      LoadingStateView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pay_code_status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.pay_code_code_layout;
      View codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.pay_code_barcode_image;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.pay_code_qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.pay_code_expired_layout;
      View expiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredLayout == null) {
        break missingId;
      }

      id = R.id.pay_code_refresh_button;
      View refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.pay_code_balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.pay_code_scan_button;
      View scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.pay_code_help_button;
      View helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new WalletPayCodeBinding((FrameLayout) rootView, loadingView, statusBarBackground, codeLayout, barcodeImage, qrCodeImage, expiredLayout, refreshButton, balanceText, scanButton, helpButton);
    }
    // getResourceName returns the full resource name. For a missing scan button it ends in
    // id/pay_code_scan_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is unchecked, so a layout without one of these views fails at bind time rather
    // than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
