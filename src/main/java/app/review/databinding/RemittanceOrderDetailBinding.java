/*
 * Looks up thirty-two child views of remittance_order_detail under a LinearLayout root, one at a
 * time in field order, and passes them to a private constructor, so a binding exists only when
 * every lookup succeeded. They are a swipe-refresh container, a state view, nineteen TextViews,
 * one LinearLayout container, a web view, eight Buttons and a ConstraintLayout Group. inflate
 * builds the tree from the layout resource and binds its root, and getRoot returns it. The first
 * id not found ends bind with a NullPointerException naming it.
 */
package app.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.remittance_order_detail with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class RemittanceOrderDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed as a plain TextView, so the view with this id in the layout must be a TextView or a
   * subclass. A view of another class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView countdownView;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvSenderId;

  @NonNull
  public final TextView tvSenderAmount;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverAccount;

  @NonNull
  public final TextView tvReceiverAmount;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvPaymentFee;

  @NonNull
  public final TextView tvRemittanceFee;

  /**
   * bind needs this container in the layout whatever its visibility. A view set to gone is still
   * found by id; only a view absent from the tree fails the lookup.
   */
  @NonNull
  public final LinearLayout layoutVoucher;

  @NonNull
  public final TextView tvVoucherAmount;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvOrderNo;

  /**
   * A TextView, unlike the Button-typed btn fields further down. The layout's view under this id
   * only has to be a TextView or a subclass.
   */
  @NonNull
  public final TextView btnCopyOrderNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvHtml;

  /**
   * Typed as the web view class imported above, so a view of any other class under this id fails
   * the cast in bind.
   */
  @NonNull
  public final SolnevelWebView webDescription;

  /**
   * Button extends TextView, but these eight are looked up as Button. The layout's views under
   * these ids must therefore be Buttons or subclasses, and a plain TextView there fails the cast.
   */
  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final Button btnReplaceOrder;

  @NonNull
  public final Button btnExtraAction;

  @NonNull
  public final Button btnSendToWechat;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnReceipt;

  @NonNull
  public final Button btnTrack;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility changes the visibility
   * of the views it references, and bind still requires it by id like every other view.
   */
  @NonNull
  public final Group layoutDiscount;

  /**
   * Private: bind is the only caller, passing the thirty-two views in field order after every
   * lookup has succeeded.
   */
  private RemittanceOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MultiStateView stateView, @NonNull TextView tvStatus, @NonNull TextView countdownView, @NonNull TextView tvSenderName, @NonNull TextView tvSenderId, @NonNull TextView tvSenderAmount, @NonNull TextView tvReceiverName, @NonNull TextView tvReceiverAccount, @NonNull TextView tvReceiverAmount, @NonNull TextView tvExchangeRate, @NonNull TextView tvPaymentFee, @NonNull TextView tvRemittanceFee, @NonNull LinearLayout layoutVoucher, @NonNull TextView tvVoucherAmount, @NonNull TextView tvPayAmount, @NonNull TextView tvPayTime, @NonNull TextView tvOrderNo, @NonNull TextView btnCopyOrderNo, @NonNull TextView tvDate, @NonNull TextView tvDiscount, @NonNull TextView tvHtml, @NonNull SolnevelWebView webDescription, @NonNull Button btnPayNow, @NonNull Button btnReplaceOrder, @NonNull Button btnExtraAction, @NonNull Button btnSendToWechat, @NonNull Button btnHelp, @NonNull Button btnFeedback, @NonNull Button btnReceipt, @NonNull Button btnTrack, @NonNull Group layoutDiscount) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.stateView = stateView;
    this.tvStatus = tvStatus;
    this.countdownView = countdownView;
    this.tvSenderName = tvSenderName;
    this.tvSenderId = tvSenderId;
    this.tvSenderAmount = tvSenderAmount;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverAccount = tvReceiverAccount;
    this.tvReceiverAmount = tvReceiverAmount;
    this.tvExchangeRate = tvExchangeRate;
    this.tvPaymentFee = tvPaymentFee;
    this.tvRemittanceFee = tvRemittanceFee;
    this.layoutVoucher = layoutVoucher;
    this.tvVoucherAmount = tvVoucherAmount;
    this.tvPayAmount = tvPayAmount;
    this.tvPayTime = tvPayTime;
    this.tvOrderNo = tvOrderNo;
    this.btnCopyOrderNo = btnCopyOrderNo;
    this.tvDate = tvDate;
    this.tvDiscount = tvDiscount;
    this.tvHtml = tvHtml;
    this.webDescription = webDescription;
    this.btnPayNow = btnPayNow;
    this.btnReplaceOrder = btnReplaceOrder;
    this.btnExtraAction = btnExtraAction;
    this.btnSendToWechat = btnSendToWechat;
    this.btnHelp = btnHelp;
    this.btnFeedback = btnFeedback;
    this.btnReceipt = btnReceipt;
    this.btnTrack = btnTrack;
    this.layoutDiscount = layoutDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemittanceOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemittanceOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, and the parent only
    // supplies layout params. A true attachToParent with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.remittance_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemittanceOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so at any break it names the view that was not found. For
    // example, if tvSenderId and tvDate are both absent, id is R.id.tvSenderId at the break, the
    // message ends with id/tvSenderId, and tvDate is never reached.
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      id = R.id.countdownView;
      // Looked up as a TextView, so the layout's view with this id must be a TextView or a
      // subclass.
      TextView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvSenderId;
      TextView tvSenderId = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderId == null) {
        break missingId;
      }

      id = R.id.tvSenderAmount;
      TextView tvSenderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderAmount == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverAccount;
      TextView tvReceiverAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAccount == null) {
        break missingId;
      }

      id = R.id.tvReceiverAmount;
      TextView tvReceiverAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAmount == null) {
        break missingId;
      }

      id = R.id.tvExchangeRate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tvPaymentFee;
      TextView tvPaymentFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentFee == null) {
        break missingId;
      }

      id = R.id.tvRemittanceFee;
      TextView tvRemittanceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvRemittanceFee == null) {
        break missingId;
      }

      id = R.id.layoutVoucher;
      LinearLayout layoutVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucherAmount;
      TextView tvVoucherAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherAmount == null) {
        break missingId;
      }

      id = R.id.tvPayAmount;
      TextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tvPayTime;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.btnCopyOrderNo;
      TextView btnCopyOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyOrderNo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvHtml;
      TextView tvHtml = ViewBindings.findChildViewById(rootView, id);
      if (tvHtml == null) {
        break missingId;
      }

      id = R.id.webDescription;
      // The web view is searched before the eight buttons, so a layout missing both webDescription
      // and a button reports webDescription.
      SolnevelWebView webDescription = ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btnReplaceOrder;
      Button btnReplaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceOrder == null) {
        break missingId;
      }

      id = R.id.btnExtraAction;
      Button btnExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraAction == null) {
        break missingId;
      }

      id = R.id.btnSendToWechat;
      Button btnSendToWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToWechat == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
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
      // Looked up last, so a missing Group is reported only after all thirty-one other views were
      // found.
      Group layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      // The root cast runs only after all thirty-two lookups, and a root that is not a
      // LinearLayout throws ClassCastException here.
      return new RemittanceOrderDetailBinding((LinearLayout) rootView, swipeRefresh, stateView, tvStatus, countdownView, tvSenderName, tvSenderId, tvSenderAmount, tvReceiverName, tvReceiverAccount, tvReceiverAmount, tvExchangeRate, tvPaymentFee, tvRemittanceFee, layoutVoucher, tvVoucherAmount, tvPayAmount, tvPayTime, tvOrderNo, btnCopyOrderNo, tvDate, tvDiscount, tvHtml, webDescription, btnPayNow, btnReplaceOrder, btnExtraAction, btnSendToWechat, btnHelp, btnFeedback, btnReceipt, btnTrack, layoutDiscount);
    }
    // getResourceName maps the saved int id to its package:id/name form, giving the message the
    // name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
