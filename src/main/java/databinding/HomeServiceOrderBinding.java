/*
 * Gathers the forty-five views of the home service order layout into final fields so callers reach
 * each one directly. inflate builds the tree from R.layout.home_service_order, attaches it only on
 * request, and passes it to bind. bind resolves the ids one by one in declaration order and throws
 * NullPointerException naming the first missing view. Only a complete set reaches the private
 * constructor. The binding sets no text, visibility, adapter or listener, so every view keeps its
 * layout defaults until the caller changes it, and getRoot returns the root that bind received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.home_service_order with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class HomeServiceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final TextView tvServiceTitle;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final LinearLayout layoutAirconType;

  @NonNull
  public final TextView tvAirconTypeTitle;

  @NonNull
  public final TextView tvAirconType;

  @NonNull
  public final LinearLayout layoutProblem;

  @NonNull
  public final TextView tvProblemTitle;

  @NonNull
  public final TextView tvProblem;

  @NonNull
  public final TextView tvQuantityTitle;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final AddressView addressView;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final LinearLayout layoutQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final LinearLayout layoutVoucher;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvCopyOrderNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvHtmlLabel;

  @NonNull
  public final SolnevelWebView webDescription;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final Button btnPayment;

  @NonNull
  public final Button btnReplaceOrder;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnReceipt;

  @NonNull
  public final Button btnTrack;

  @NonNull
  public final Group layoutDiscount;

  @NonNull
  public final Group layoutExtra;

  /**
   * Private, taking the forty-five views in the order bind resolves them. Adding a view means
   * changing the field, this parameter list, the assignments and bind together.
   */
  private HomeServiceOrderBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MultiStateView stateView, @NonNull TextView tvStatus, @NonNull TextView tvCountdown, @NonNull TextView tvAction, @NonNull LinearLayout layoutService, @NonNull TextView tvServiceTitle, @NonNull TextView tvService, @NonNull LinearLayout layoutAirconType, @NonNull TextView tvAirconTypeTitle, @NonNull TextView tvAirconType, @NonNull LinearLayout layoutProblem, @NonNull TextView tvProblemTitle, @NonNull TextView tvProblem, @NonNull TextView tvQuantityTitle, @NonNull TextView tvQuantity, @NonNull LinearLayout layoutDetails, @NonNull TextView tvDetails, @NonNull RecyclerView rvPhotos, @NonNull LinearLayout layoutAddress, @NonNull AddressView addressView, @NonNull TextView tvRemark, @NonNull LinearLayout layoutQrCode, @NonNull ImageView ivQrCode, @NonNull TextView tvCode, @NonNull LinearLayout layoutVoucher, @NonNull TextView tvVoucher, @NonNull TextView tvOrderNo, @NonNull TextView tvCopyOrderNo, @NonNull TextView tvDate, @NonNull TextView tvTotal, @NonNull TextView tvDiscount, @NonNull TextView tvExtra, @NonNull TextView tvHtmlLabel, @NonNull SolnevelWebView webDescription, @NonNull Button btnPayNow, @NonNull Button btnPayment, @NonNull Button btnReplaceOrder, @NonNull Button btnAction, @NonNull Button btnRate, @NonNull Button btnFeedback, @NonNull Button btnReceipt, @NonNull Button btnTrack, @NonNull Group layoutDiscount, @NonNull Group layoutExtra) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.stateView = stateView;
    this.tvStatus = tvStatus;
    this.tvCountdown = tvCountdown;
    this.tvAction = tvAction;
    this.layoutService = layoutService;
    this.tvServiceTitle = tvServiceTitle;
    this.tvService = tvService;
    this.layoutAirconType = layoutAirconType;
    this.tvAirconTypeTitle = tvAirconTypeTitle;
    this.tvAirconType = tvAirconType;
    this.layoutProblem = layoutProblem;
    this.tvProblemTitle = tvProblemTitle;
    this.tvProblem = tvProblem;
    this.tvQuantityTitle = tvQuantityTitle;
    this.tvQuantity = tvQuantity;
    this.layoutDetails = layoutDetails;
    this.tvDetails = tvDetails;
    this.rvPhotos = rvPhotos;
    this.layoutAddress = layoutAddress;
    this.addressView = addressView;
    this.tvRemark = tvRemark;
    this.layoutQrCode = layoutQrCode;
    this.ivQrCode = ivQrCode;
    this.tvCode = tvCode;
    this.layoutVoucher = layoutVoucher;
    this.tvVoucher = tvVoucher;
    this.tvOrderNo = tvOrderNo;
    this.tvCopyOrderNo = tvCopyOrderNo;
    this.tvDate = tvDate;
    this.tvTotal = tvTotal;
    this.tvDiscount = tvDiscount;
    this.tvExtra = tvExtra;
    this.tvHtmlLabel = tvHtmlLabel;
    this.webDescription = webDescription;
    this.btnPayNow = btnPayNow;
    this.btnPayment = btnPayment;
    this.btnReplaceOrder = btnReplaceOrder;
    this.btnAction = btnAction;
    this.btnRate = btnRate;
    this.btnFeedback = btnFeedback;
    this.btnReceipt = btnReceipt;
    this.btnTrack = btnTrack;
    this.layoutDiscount = layoutDiscount;
    this.layoutExtra = layoutExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout so callers can treat the root as one without a cast.
    return rootView;
  }

  @NonNull
  public static HomeServiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are dropped, because there is no
    // container to turn them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; parent only supplies
    // LayoutParams, and addView below does the attaching.
    View root = inflater.inflate(R.layout.home_service_order, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null, so attachToParent true requires a real
      // container.
      parent.addView(root);
    }
    // bind does not depend on whether the root was attached; it only searches the root's subtree.
    return bind(root);
  }

  @NonNull
  public static HomeServiceOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is written before every lookup so that a break leaves it on the view that failed; the
    // code after the block depends on that value.
    missingId: {
      id = R.id.swipeRefreshLayout;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // Its generic result is cast to the local's type, so a view of another class here throws
      // ClassCastException rather than breaking out.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.stateView;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.layoutService;
      LinearLayout layoutService = ViewBindings.findChildViewById(rootView, id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.tvServiceTitle;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.layoutAirconType;
      LinearLayout layoutAirconType = ViewBindings.findChildViewById(rootView, id);
      if (layoutAirconType == null) {
        break missingId;
      }

      id = R.id.tvAirconTypeTitle;
      TextView tvAirconTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAirconTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvAirconType;
      TextView tvAirconType = ViewBindings.findChildViewById(rootView, id);
      if (tvAirconType == null) {
        break missingId;
      }

      id = R.id.layoutProblem;
      LinearLayout layoutProblem = ViewBindings.findChildViewById(rootView, id);
      if (layoutProblem == null) {
        break missingId;
      }

      id = R.id.tvProblemTitle;
      TextView tvProblemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemTitle == null) {
        break missingId;
      }

      id = R.id.tvProblem;
      TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tvQuantityTitle;
      TextView tvQuantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityTitle == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.addressView;
      // The lookup returns the AddressView as declared in the layout; any setup it needs is left
      // to the caller.
      AddressView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.layoutQrCode;
      LinearLayout layoutQrCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrCode == null) {
        break missingId;
      }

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

      id = R.id.layoutVoucher;
      LinearLayout layoutVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvCopyOrderNo;
      TextView tvCopyOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyOrderNo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvHtmlLabel;
      TextView tvHtmlLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHtmlLabel == null) {
        break missingId;
      }

      id = R.id.webDescription;
      SolnevelWebView webDescription = ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      Button btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btnReplaceOrder;
      Button btnReplaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceOrder == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnReceipt;
      Button btnReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnReceipt == null) {
        break missingId;
      }

      id = R.id.btnTrack;
      Button btnTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.layoutDiscount;
      // Groups are looked up like ordinary views, so a layout that removes a Group but keeps its
      // member views still fails here.
      Group layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.layoutExtra;
      Group layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      // Runs only after all forty-five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout, which is checked only at this point.
      return new HomeServiceOrderBinding((LinearLayout) rootView, swipeRefreshLayout, stateView, tvStatus, tvCountdown, tvAction, layoutService, tvServiceTitle, tvService, layoutAirconType, tvAirconTypeTitle, tvAirconType, layoutProblem, tvProblemTitle, tvProblem, tvQuantityTitle, tvQuantity, layoutDetails, tvDetails, rvPhotos, layoutAddress, addressView, tvRemark, layoutQrCode, ivQrCode, tvCode, layoutVoucher, tvVoucher, tvOrderNo, tvCopyOrderNo, tvDate, tvTotal, tvDiscount, tvExtra, tvHtmlLabel, webDescription, btnPayNow, btnPayment, btnReplaceOrder, btnAction, btnRate, btnFeedback, btnReceipt, btnTrack, layoutDiscount, layoutExtra);
    }
    // Example: if layoutVoucher is missing, the twenty-five lookups before it succeed, id stays at
    // R.id.layoutVoucher, the nineteen views after it are never looked up, and the message ends
    // with id/layoutVoucher.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller either gets a complete binding or an exception
    // naming the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
