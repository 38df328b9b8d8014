/*
 * Binds the phone top-up order detail screen: a LinearLayout root holding a pull-to-refresh
 * container, a state view, order summary texts, a web view for a description, nine action buttons
 * and two visibility groups. inflate builds the hierarchy detached, attaches it only when asked,
 * and then passes the root to bind. bind walks the 31 child ids in a fixed order, from
 * swipeRefresh through extraGroup. Either it returns a binding holding every view, or it throws
 * for the first id it cannot find. Callers must therefore keep every id in the layout, including
 * those for views that some order states hide.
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
 * Binding for R.layout.phone_topup_order_detail with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class PhoneTopupOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The SwipeRefreshLayout is found by id from the root like any other child. Its nested content
   * is still looked up directly from rootView, not through this field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The lookup only checks that a view with this id exists. The generic result is cast on
   * assignment, so a view of a different class under this id throws ClassCastException instead of
   * breaking out of the block.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countdownView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView phoneNoText;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView quantityText;

  /**
   * This is a separate LinearLayout nested below the root, not the root itself. It is looked up
   * just before voucherAmountText, which the layout may place inside it.
   */
  @NonNull
  public final LinearLayout voucherLayout;

  @NonNull
  public final TextView voucherAmountText;

  @NonNull
  public final TextView orderNoLabel;

  @NonNull
  public final TextView orderNoCopyView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView discountView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final TextView htmlLabel;

  /**
   * The description web view is required like the plain views. A layout variant without it makes
   * bind throw, even if no description is ever loaded.
   */
  @NonNull
  public final SolnevelWebView descriptionWebView;

  /**
   * Nine Button fields follow: payNowButton through trackButton. All are mandatory in bind, so
   * showing only some of them is done by visibility, not by leaving them out of the layout.
   */
  @NonNull
  public final Button payNowButton;

  @NonNull
  public final Button paymentButton;

  @NonNull
  public final Button replaceOrderButton;

  @NonNull
  public final Button extraActionButton;

  @NonNull
  public final Button balanceAccountButton;

  @NonNull
  public final Button refundFeedbackButton;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final Button receiptButton;

  @NonNull
  public final Button trackButton;

  /**
   * This field and extraGroup are ConstraintLayout Group helpers. Setting a group's visibility
   * applies it to the views the group references, which lets a caller show or hide the discount or
   * extra rows with one call.
   */
  @NonNull
  public final Group discountGroup;

  @NonNull
  public final Group extraGroup;

  /**
   * The constructor is only called from bind, with its 32 arguments: the root plus the 31 views
   * found there, in the same order as the lookups.
   */
  private PhoneTopupOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MultiStateView stateView, @NonNull TextView statusText, @NonNull TextView countdownView, @NonNull TextView actionTextView, @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull TextView phoneNoText, @NonNull TextView totalAmountText, @NonNull TextView quantityText, @NonNull LinearLayout voucherLayout, @NonNull TextView voucherAmountText, @NonNull TextView orderNoLabel, @NonNull TextView orderNoCopyView, @NonNull TextView dateView, @NonNull TextView totalView, @NonNull TextView discountView, @NonNull TextView extraView, @NonNull TextView htmlLabel, @NonNull SolnevelWebView descriptionWebView, @NonNull Button payNowButton, @NonNull Button paymentButton, @NonNull Button replaceOrderButton, @NonNull Button extraActionButton, @NonNull Button balanceAccountButton, @NonNull Button refundFeedbackButton, @NonNull Button feedbackButton, @NonNull Button receiptButton, @NonNull Button trackButton, @NonNull Group discountGroup, @NonNull Group extraGroup) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.stateView = stateView;
    this.statusText = statusText;
    this.countdownView = countdownView;
    this.actionTextView = actionTextView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.phoneNoText = phoneNoText;
    this.totalAmountText = totalAmountText;
    this.quantityText = quantityText;
    this.voucherLayout = voucherLayout;
    this.voucherAmountText = voucherAmountText;
    this.orderNoLabel = orderNoLabel;
    this.orderNoCopyView = orderNoCopyView;
    this.dateView = dateView;
    this.totalView = totalView;
    this.discountView = discountView;
    this.extraView = extraView;
    this.htmlLabel = htmlLabel;
    this.descriptionWebView = descriptionWebView;
    this.payNowButton = payNowButton;
    this.paymentButton = paymentButton;
    this.replaceOrderButton = replaceOrderButton;
    this.extraActionButton = extraActionButton;
    this.balanceAccountButton = balanceAccountButton;
    this.refundFeedbackButton = refundFeedbackButton;
    this.feedbackButton = feedbackButton;
    this.receiptButton = receiptButton;
    this.trackButton = trackButton;
    this.discountGroup = discountGroup;
    this.extraGroup = extraGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneTopupOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload gives the root no parent LayoutParams, so a caller that embeds it
    // later relies on the layout's own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneTopupOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs as its
    // search root. Attaching is a separate addView, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_topup_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneTopupOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing. For example, if both
      // stateView and trackButton are absent, the message names stateView, because it is checked
      // second and trackButton is checked twenty-ninth.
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

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countdownView;
      TextView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.phoneNoText;
      TextView phoneNoText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNoText == null) {
        break missingId;
      }

      id = R.id.totalAmountText;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.voucherLayout;
      // The voucher container must be found before its amount text is searched. A missing
      // container stops bind here, whether or not voucherAmountText exists.
      LinearLayout voucherLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherLayout == null) {
        break missingId;
      }

      id = R.id.voucherAmountText;
      TextView voucherAmountText = ViewBindings.findChildViewById(rootView, id);
      if (voucherAmountText == null) {
        break missingId;
      }

      id = R.id.orderNoLabel;
      TextView orderNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderNoLabel == null) {
        break missingId;
      }

      id = R.id.orderNoCopyView;
      TextView orderNoCopyView = ViewBindings.findChildViewById(rootView, id);
      if (orderNoCopyView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.totalView;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = R.id.discountView;
      TextView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.extraView;
      TextView extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.htmlLabel;
      TextView htmlLabel = ViewBindings.findChildViewById(rootView, id);
      if (htmlLabel == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      SolnevelWebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.payNowButton;
      // Button lookups start here. Each one reassigns id first, so a failure at, say,
      // receiptButton reports receiptButton and not the button checked before it.
      Button payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.paymentButton;
      Button paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.replaceOrderButton;
      Button replaceOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceOrderButton == null) {
        break missingId;
      }

      id = R.id.extraActionButton;
      Button extraActionButton = ViewBindings.findChildViewById(rootView, id);
      if (extraActionButton == null) {
        break missingId;
      }

      id = R.id.balanceAccountButton;
      Button balanceAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceAccountButton == null) {
        break missingId;
      }

      id = R.id.refundFeedbackButton;
      Button refundFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (refundFeedbackButton == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.receiptButton;
      Button receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }

      id = R.id.trackButton;
      Button trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      id = R.id.discountGroup;
      // The two Group helpers are checked last. A layout missing only a group passes all 29
      // earlier lookups before failing on discountGroup or extraGroup.
      Group discountGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.extraGroup;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      // This line is reached only when all 31 lookups succeed. The cast to LinearLayout happens
      // only here, so a root of another type fails after every child was already found.
      return new PhoneTopupOrderDetailBinding((LinearLayout) rootView, swipeRefresh, stateView, statusText, countdownView, actionTextView, coverImage, titleText, phoneNoText, totalAmountText, quantityText, voucherLayout, voucherAmountText, orderNoLabel, orderNoCopyView, dateView, totalView, discountView, extraView, htmlLabel, descriptionWebView, payNowButton, paymentButton, replaceOrderButton, extraActionButton, balanceAccountButton, refundFeedbackButton, feedbackButton, receiptButton, trackButton, discountGroup, extraGroup);
    }
    // The int id is turned back into its resource name, so the exception message names the missing
    // view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
