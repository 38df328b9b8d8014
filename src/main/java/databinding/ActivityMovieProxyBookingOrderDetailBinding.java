/*
 * Holds direct references to the views of the movie booking order detail layout, so callers can
 * reach them without repeated id lookups. Either inflate overload builds the view tree from
 * R.layout.activity_movie_proxy_booking_order_detail and hands it to bind. A caller can also pass
 * an already inflated tree straight to bind. bind looks up twenty-two child views in a fixed order
 * and throws on the first one absent. Only after all are found does it build the instance through
 * the private constructor, so an instance never exists with a missing view, and getRoot returns
 * the same LinearLayout on every call.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

/**
 * Binding for R.layout.activity_movie_proxy_booking_order_detail with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class ActivityMovieProxyBookingOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView statusHintText;

  @NonNull
  public final TextView movieTitleText;

  @NonNull
  public final Button movieDetailButton;

  @NonNull
  public final LinearLayout cinemaLayout;

  @NonNull
  public final TextView cinemaText;

  @NonNull
  public final TextView showTimeText;

  @NonNull
  public final RecyclerView seatList;

  @NonNull
  public final TextView seatQuantityText;

  @NonNull
  public final TextView tradingAmountText;

  @NonNull
  public final LinearLayout bookingFeeLayout;

  @NonNull
  public final TextView bookingFeeText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView copyOrderNoButton;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final SolnevelWebView descriptionWebView;

  @NonNull
  public final Button feedbackButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor stores the references without checking again.
   */
  private ActivityMovieProxyBookingOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MultiStateView stateView, @NonNull TextView statusText, @NonNull TextView statusHintText, @NonNull TextView movieTitleText, @NonNull Button movieDetailButton, @NonNull LinearLayout cinemaLayout, @NonNull TextView cinemaText, @NonNull TextView showTimeText, @NonNull RecyclerView seatList, @NonNull TextView seatQuantityText, @NonNull TextView tradingAmountText, @NonNull LinearLayout bookingFeeLayout, @NonNull TextView bookingFeeText, @NonNull TextView orderNoText, @NonNull TextView copyOrderNoButton, @NonNull TextView createTimeText, @NonNull TextView totalAmountText, @NonNull TextView discountText, @NonNull TextView descriptionLabel, @NonNull SolnevelWebView descriptionWebView, @NonNull Button feedbackButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.stateView = stateView;
    this.statusText = statusText;
    this.statusHintText = statusHintText;
    this.movieTitleText = movieTitleText;
    this.movieDetailButton = movieDetailButton;
    this.cinemaLayout = cinemaLayout;
    this.cinemaText = cinemaText;
    this.showTimeText = showTimeText;
    this.seatList = seatList;
    this.seatQuantityText = seatQuantityText;
    this.tradingAmountText = tradingAmountText;
    this.bookingFeeLayout = bookingFeeLayout;
    this.bookingFeeText = bookingFeeText;
    this.orderNoText = orderNoText;
    this.copyOrderNoButton = copyOrderNoButton;
    this.createTimeText = createTimeText;
    this.totalAmountText = totalAmountText;
    this.discountText = discountText;
    this.descriptionLabel = descriptionLabel;
    this.descriptionWebView = descriptionWebView;
    this.feedbackButton = feedbackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieProxyBookingOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no container to build the root's layout_*
    // attributes into LayoutParams and they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieProxyBookingOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while parent is still passed so the root gets
    // LayoutParams from its XML attributes; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_movie_proxy_booking_order_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or addView throws
      // NullPointerException; the root is appended as the parent's last child before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieProxyBookingOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores the id before looking it up, so a break leaves id holding the view that was
    // not found; leaving the block by break is the only way to reach the throw below.
    missingId: {
      id = R.id.swipeRefresh;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // Its generic result is checked against the local's declared type, so a view of another
      // class under this id throws ClassCastException here rather than being reported as missing.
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

      id = R.id.statusHintText;
      TextView statusHintText = ViewBindings.findChildViewById(rootView, id);
      if (statusHintText == null) {
        break missingId;
      }

      id = R.id.movieTitleText;
      TextView movieTitleText = ViewBindings.findChildViewById(rootView, id);
      if (movieTitleText == null) {
        break missingId;
      }

      id = R.id.movieDetailButton;
      Button movieDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (movieDetailButton == null) {
        break missingId;
      }

      id = R.id.cinemaLayout;
      LinearLayout cinemaLayout = ViewBindings.findChildViewById(rootView, id);
      if (cinemaLayout == null) {
        break missingId;
      }

      id = R.id.cinemaText;
      TextView cinemaText = ViewBindings.findChildViewById(rootView, id);
      if (cinemaText == null) {
        break missingId;
      }

      id = R.id.showTimeText;
      TextView showTimeText = ViewBindings.findChildViewById(rootView, id);
      if (showTimeText == null) {
        break missingId;
      }

      id = R.id.seatList;
      RecyclerView seatList = ViewBindings.findChildViewById(rootView, id);
      if (seatList == null) {
        break missingId;
      }

      id = R.id.seatQuantityText;
      TextView seatQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (seatQuantityText == null) {
        break missingId;
      }

      id = R.id.tradingAmountText;
      TextView tradingAmountText = ViewBindings.findChildViewById(rootView, id);
      if (tradingAmountText == null) {
        break missingId;
      }

      id = R.id.bookingFeeLayout;
      LinearLayout bookingFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingFeeLayout == null) {
        break missingId;
      }

      id = R.id.bookingFeeText;
      TextView bookingFeeText = ViewBindings.findChildViewById(rootView, id);
      if (bookingFeeText == null) {
        break missingId;
      }

      id = R.id.orderNoText;
      TextView orderNoText = ViewBindings.findChildViewById(rootView, id);
      if (orderNoText == null) {
        break missingId;
      }

      id = R.id.copyOrderNoButton;
      TextView copyOrderNoButton = ViewBindings.findChildViewById(rootView, id);
      if (copyOrderNoButton == null) {
        break missingId;
      }

      id = R.id.createTimeText;
      TextView createTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.totalAmountText;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      SolnevelWebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the cast throws ClassCastException if
      // the root given to bind is not a LinearLayout, which is checked last, after the ids.
      return new ActivityMovieProxyBookingOrderDetailBinding((LinearLayout) rootView, swipeRefresh, stateView, statusText, statusHintText, movieTitleText, movieDetailButton, cinemaLayout, cinemaText, showTimeText, seatList, seatQuantityText, tradingAmountText, bookingFeeLayout, bookingFeeText, orderNoText, copyOrderNoButton, createTimeText, totalAmountText, discountText, descriptionLabel, descriptionWebView, feedbackButton);
    }
    // Example: if the layout lacks seatList, the nine lookups before it succeed, id is left at
    // R.id.seatList, and getResourceName returns a name in package:type/entry form ending in
    // id/seatList.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
