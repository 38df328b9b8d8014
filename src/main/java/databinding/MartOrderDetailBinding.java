/*
 * Wraps the inflated mart_order_detail layout and keeps direct references to thirty-five of its
 * views: fifteen text views, seven buttons, six nested linear layouts, two lists, two
 * ConstraintLayout groups, a swipe-to-refresh container, a state view and a web view. Callers go
 * through either inflate overload, which both end in bind, or hand bind a root inflated elsewhere.
 * bind resolves each view in one fixed order and passes them all to the private constructor. The
 * caller then reads the public fields and never has to look a view up again; no listener, text or
 * adapter is set here.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.mart_order_detail with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class MartOrderDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A SwipeRefreshLayout shows its spinner and reports pulls only through a listener the caller
   * sets. The binding wires nothing up, here or on any other view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView shopsHeader;

  /**
   * Like rvTickets, this RecyclerView shows no rows until the caller gives it a layout manager and
   * an adapter; the binding sets neither.
   */
  @NonNull
  public final RecyclerView rvShops;

  /**
   * Several containers are bound alongside the text views nested in them. A caller can therefore
   * change the visibility of a whole block through the container and still set the text inside it.
   */
  @NonNull
  public final LinearLayout layoutTicketAddress;

  @NonNull
  public final LinearLayout layoutAddressDirection;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LinearLayout layoutTickets;

  @NonNull
  public final RecyclerView rvTickets;

  @NonNull
  public final LinearLayout layoutVoucher;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final LinearLayout layoutPointDeduction;

  @NonNull
  public final TextView tvPointDeduction;

  @NonNull
  public final LinearLayout layoutShopDiscount;

  @NonNull
  public final TextView tvShopDiscount;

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
  public final Button btnExtraAction;

  @NonNull
  public final Button btnHelpFeedback;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnReceipt;

  @NonNull
  public final Button btnTrack;

  /**
   * A ConstraintLayout Group has no content of its own. Setting its visibility applies to each
   * view it references, so layoutDiscount and layoutExtra each switch several views at once.
   */
  @NonNull
  public final Group layoutDiscount;

  @NonNull
  public final Group layoutExtra;

  /**
   * Private and reached only from bind. Many parameters share a type (fifteen TextViews, seven
   * Buttons), so passing two of them in swapped order would still compile and silently bind the
   * wrong view to a field.
   */
  private MartOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MultiStateView stateView, @NonNull TextView tvStatus, @NonNull TextView tvCountdown, @NonNull TextView shopsHeader, @NonNull RecyclerView rvShops, @NonNull LinearLayout layoutTicketAddress, @NonNull LinearLayout layoutAddressDirection, @NonNull TextView tvAddressName, @NonNull TextView tvAddress, @NonNull LinearLayout layoutTickets, @NonNull RecyclerView rvTickets, @NonNull LinearLayout layoutVoucher, @NonNull TextView tvVoucher, @NonNull LinearLayout layoutPointDeduction, @NonNull TextView tvPointDeduction, @NonNull LinearLayout layoutShopDiscount, @NonNull TextView tvShopDiscount, @NonNull TextView tvOrderNo, @NonNull TextView tvCopyOrderNo, @NonNull TextView tvDate, @NonNull TextView tvTotal, @NonNull TextView tvDiscount, @NonNull TextView tvExtra, @NonNull TextView tvHtmlLabel, @NonNull SolnevelWebView webDescription, @NonNull Button btnPayNow, @NonNull Button btnPayment, @NonNull Button btnExtraAction, @NonNull Button btnHelpFeedback, @NonNull Button btnFeedback, @NonNull Button btnReceipt, @NonNull Button btnTrack, @NonNull Group layoutDiscount, @NonNull Group layoutExtra) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.stateView = stateView;
    this.tvStatus = tvStatus;
    this.tvCountdown = tvCountdown;
    this.shopsHeader = shopsHeader;
    this.rvShops = rvShops;
    this.layoutTicketAddress = layoutTicketAddress;
    this.layoutAddressDirection = layoutAddressDirection;
    this.tvAddressName = tvAddressName;
    this.tvAddress = tvAddress;
    this.layoutTickets = layoutTickets;
    this.rvTickets = rvTickets;
    this.layoutVoucher = layoutVoucher;
    this.tvVoucher = tvVoucher;
    this.layoutPointDeduction = layoutPointDeduction;
    this.tvPointDeduction = tvPointDeduction;
    this.layoutShopDiscount = layoutShopDiscount;
    this.tvShopDiscount = tvShopDiscount;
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
    this.btnExtraAction = btnExtraAction;
    this.btnHelpFeedback = btnHelpFeedback;
    this.btnFeedback = btnFeedback;
    this.btnReceipt = btnReceipt;
    this.btnTrack = btnTrack;
    this.layoutDiscount = layoutDiscount;
    this.layoutExtra = layoutExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MartOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container, and nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MartOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params. root then stays the
    // layout's own root rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.mart_order_detail, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MartOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, while a full
    // pass ends in the return and never reaches it. For example, if btnReceipt is absent, the
    // lookups through btnFeedback succeed and id then holds R.id.btnReceipt. The break skips
    // btnTrack and both groups, and the message names that id in package:id/btnReceipt form.
    missingId: {
      // Each lookup searches the root's children and everything below them, but not the root
      // itself. A view of the wrong type throws ClassCastException at the assignment instead of
      // taking the break.
      id = R.id.swipeRefreshLayout;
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

      id = R.id.shopsHeader;
      TextView shopsHeader = ViewBindings.findChildViewById(rootView, id);
      if (shopsHeader == null) {
        break missingId;
      }

      id = R.id.rvShops;
      RecyclerView rvShops = ViewBindings.findChildViewById(rootView, id);
      if (rvShops == null) {
        break missingId;
      }

      id = R.id.layoutTicketAddress;
      LinearLayout layoutTicketAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketAddress == null) {
        break missingId;
      }

      id = R.id.layoutAddressDirection;
      LinearLayout layoutAddressDirection = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressDirection == null) {
        break missingId;
      }

      id = R.id.tvAddressName;
      TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.layoutTickets;
      LinearLayout layoutTickets = ViewBindings.findChildViewById(rootView, id);
      if (layoutTickets == null) {
        break missingId;
      }

      id = R.id.rvTickets;
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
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

      id = R.id.layoutPointDeduction;
      LinearLayout layoutPointDeduction = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointDeduction == null) {
        break missingId;
      }

      id = R.id.tvPointDeduction;
      TextView tvPointDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvPointDeduction == null) {
        break missingId;
      }

      id = R.id.layoutShopDiscount;
      LinearLayout layoutShopDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopDiscount == null) {
        break missingId;
      }

      id = R.id.tvShopDiscount;
      TextView tvShopDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDiscount == null) {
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

      id = R.id.btnExtraAction;
      Button btnExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraAction == null) {
        break missingId;
      }

      id = R.id.btnHelpFeedback;
      Button btnHelpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpFeedback == null) {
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

      // The groups are looked up like ordinary views, so each needs its own id under the root. The
      // views a group references are not checked here.
      id = R.id.layoutDiscount;
      Group layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.layoutExtra;
      Group layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout, which none of the lookups check. Any
      // other root type throws ClassCastException here, after every lookup has passed.
      return new MartOrderDetailBinding((LinearLayout) rootView, swipeRefreshLayout, stateView, tvStatus, tvCountdown, shopsHeader, rvShops, layoutTicketAddress, layoutAddressDirection, tvAddressName, tvAddress, layoutTickets, rvTickets, layoutVoucher, tvVoucher, layoutPointDeduction, tvPointDeduction, layoutShopDiscount, tvShopDiscount, tvOrderNo, tvCopyOrderNo, tvDate, tvTotal, tvDiscount, tvExtra, tvHtmlLabel, webDescription, btnPayNow, btnPayment, btnExtraAction, btnHelpFeedback, btnFeedback, btnReceipt, btnTrack, layoutDiscount, layoutExtra);
    }
    // Reached only through a break; getResourceName turns the integer left in id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
