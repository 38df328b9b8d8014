/*
 * Collects the thirty-two views of the coupon order detail layout into fields so one object
 * carries them all. inflate creates the tree from R.layout.coupon_order_detail, optionally
 * attaches it, and hands it to bind. bind walks the ids in declaration order, from refreshLayout
 * through groupExtraAmount, and throws NullPointerException at the first absent one. Only then
 * does the private constructor copy the found views into final fields. Nothing is shared between
 * instances, and getRoot returns the root that bind was given.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.coupon_order_detail with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class CouponOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final LinearLayout layoutGroupon;

  @NonNull
  public final TextView tvGrouponCode;

  @NonNull
  public final ImageView ivGrouponCode;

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
  public final TextView tvExtraAmount;

  @NonNull
  public final TextView tvDescriptionLabel;

  @NonNull
  public final SolnevelWebView webDescription;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnReplaceOrder;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnReceipt;

  @NonNull
  public final Button btnTrack;

  @NonNull
  public final Group groupDiscount;

  @NonNull
  public final Group groupExtra;

  @NonNull
  public final Group groupExtraAmount;

  private CouponOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull MultiStateView stateView, @NonNull TextView tvStatus, @NonNull TextView tvCountdown, @NonNull TextView tvAction, @NonNull ImageView ivPhoto, @NonNull TextView tvTitle, @NonNull TextView tvValidTime, @NonNull TextView tvPrice, @NonNull TextView tvQuantity, @NonNull LinearLayout layoutGroupon, @NonNull TextView tvGrouponCode, @NonNull ImageView ivGrouponCode, @NonNull TextView tvOrderNo, @NonNull TextView tvCopyOrderNo, @NonNull TextView tvDate, @NonNull TextView tvTotal, @NonNull TextView tvDiscount, @NonNull TextView tvExtra, @NonNull TextView tvExtraAmount, @NonNull TextView tvDescriptionLabel, @NonNull SolnevelWebView webDescription, @NonNull LinearLayout layoutFeedback, @NonNull Button btnPayNow, @NonNull Button btnPay, @NonNull Button btnReplaceOrder, @NonNull Button btnFeedback, @NonNull Button btnReceipt, @NonNull Button btnTrack, @NonNull Group groupDiscount, @NonNull Group groupExtra, @NonNull Group groupExtraAmount) {
    // Private, with parameters in the same order that bind resolves the views. Adding a view means
    // changing the field, this parameter list, the assignments and bind together.
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.tvStatus = tvStatus;
    this.tvCountdown = tvCountdown;
    this.tvAction = tvAction;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
    this.tvValidTime = tvValidTime;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.layoutGroupon = layoutGroupon;
    this.tvGrouponCode = tvGrouponCode;
    this.ivGrouponCode = ivGrouponCode;
    this.tvOrderNo = tvOrderNo;
    this.tvCopyOrderNo = tvCopyOrderNo;
    this.tvDate = tvDate;
    this.tvTotal = tvTotal;
    this.tvDiscount = tvDiscount;
    this.tvExtra = tvExtra;
    this.tvExtraAmount = tvExtraAmount;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.webDescription = webDescription;
    this.layoutFeedback = layoutFeedback;
    this.btnPayNow = btnPayNow;
    this.btnPay = btnPay;
    this.btnReplaceOrder = btnReplaceOrder;
    this.btnFeedback = btnFeedback;
    this.btnReceipt = btnReceipt;
    this.btnTrack = btnTrack;
    this.groupDiscount = groupDiscount;
    this.groupExtra = groupExtra;
    this.groupExtraAmount = groupExtraAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than View, so no cast is needed to use it as a
    // LinearLayout.
    return rootView;
  }

  @NonNull
  public static CouponOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no container to be resolved against
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only supplies LayoutParams, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.coupon_order_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first writes its id, so a break out of this block leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.refreshLayout;
      // findChildViewById looks through the root's children and their subtrees, not the root
      // itself. A view of the wrong class under this id throws ClassCastException on assignment
      // instead of counting as missing.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValidTime;
      TextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.layoutGroupon;
      LinearLayout layoutGroupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupon == null) {
        break missingId;
      }

      id = R.id.tvGrouponCode;
      TextView tvGrouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGrouponCode == null) {
        break missingId;
      }

      id = R.id.ivGrouponCode;
      ImageView ivGrouponCode = ViewBindings.findChildViewById(rootView, id);
      if (ivGrouponCode == null) {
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

      id = R.id.tvExtraAmount;
      TextView tvExtraAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraAmount == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLabel;
      TextView tvDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.webDescription;
      SolnevelWebView webDescription = ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.layoutFeedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnReplaceOrder;
      Button btnReplaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceOrder == null) {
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

      id = R.id.groupDiscount;
      // Groups are resolved like other views, so a layout that drops a Group but keeps its member
      // views still fails here.
      Group groupDiscount = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscount == null) {
        break missingId;
      }

      id = R.id.groupExtra;
      Group groupExtra = ViewBindings.findChildViewById(rootView, id);
      if (groupExtra == null) {
        break missingId;
      }

      id = R.id.groupExtraAmount;
      Group groupExtraAmount = ViewBindings.findChildViewById(rootView, id);
      if (groupExtraAmount == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeed; the cast then throws ClassCastException
      // if the root is not a LinearLayout.
      return new CouponOrderDetailBinding((LinearLayout) rootView, refreshLayout, stateView, tvStatus, tvCountdown, tvAction, ivPhoto, tvTitle, tvValidTime, tvPrice, tvQuantity, layoutGroupon, tvGrouponCode, ivGrouponCode, tvOrderNo, tvCopyOrderNo, tvDate, tvTotal, tvDiscount, tvExtra, tvExtraAmount, tvDescriptionLabel, webDescription, layoutFeedback, btnPayNow, btnPay, btnReplaceOrder, btnFeedback, btnReceipt, btnTrack, groupDiscount, groupExtra, groupExtraAmount);
    }
    // Example: if groupExtra is absent, the thirty lookups before it succeed, id stays at
    // R.id.groupExtra, and the message ends with id/groupExtra; groupExtraAmount is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so no caller ever holds a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
