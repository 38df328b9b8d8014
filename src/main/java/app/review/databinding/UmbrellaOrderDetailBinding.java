/*
 * Gives typed access to the 37 views inside one inflated umbrella_order_detail tree. Both inflate
 * methods create the tree and hand its root to bind, which looks up every child by id in a fixed
 * order and passes them all to the private constructor. A failed lookup ends bind with an
 * exception, so a caller never gets a partly filled object. The object only holds references into
 * that one view tree and changes none of them.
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
 * Binding for R.layout.umbrella_order_detail with a LinearLayout root. Every field is non-null once bind
 * returns.
 */
public final class UmbrellaOrderDetailBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot hands it out, and every public
   * field is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView countdownView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutRentCabinet;

  @NonNull
  public final TextView tvRentCabinetLabel;

  @NonNull
  public final TextView tvRentCabinet;

  @NonNull
  public final LinearLayout layoutReturnCabinet;

  @NonNull
  public final TextView tvReturnCabinet;

  @NonNull
  public final LinearLayout layoutRentPlan;

  @NonNull
  public final TextView tvRentPlan;

  @NonNull
  public final LinearLayout layoutUmbrellaNo;

  @NonNull
  public final TextView tvUmbrellaNo;

  @NonNull
  public final LinearLayout layoutPaymentInfo;

  @NonNull
  public final LinearLayout layoutDeposit;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvOrderNo;

  /**
   * Typed as TextView, so callers get only the TextView and View API here, such as setText and
   * setOnClickListener.
   */
  @NonNull
  public final TextView btnCopyOrderNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvHtml;

  @NonNull
  public final SolnevelWebView webDescription;

  @NonNull
  public final Button btnOpenCabinet;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReturnGuide;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnReceipt;

  @NonNull
  public final Button btnTrack;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view
   * listed in its referenced ids. A caller therefore shows or hides those views through the group
   * rather than one by one.
   */
  @NonNull
  public final Group layoutDiscount;

  /**
   * Also a Group, so its visibility likewise applies to each view it references.
   */
  @NonNull
  public final Group layoutExtra;

  /**
   * Only bind calls this. Most parameters share the type TextView or LinearLayout, so two swapped
   * arguments in bind's call still compile but leave the fields pointing at the wrong views; the
   * argument order there must follow this parameter list exactly.
   */
  private UmbrellaOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MultiStateView stateView, @NonNull TextView tvStatus, @NonNull TextView countdownView, @NonNull TextView tvAction, @NonNull LinearLayout layoutLocation, @NonNull LinearLayout layoutRentCabinet, @NonNull TextView tvRentCabinetLabel, @NonNull TextView tvRentCabinet, @NonNull LinearLayout layoutReturnCabinet, @NonNull TextView tvReturnCabinet, @NonNull LinearLayout layoutRentPlan, @NonNull TextView tvRentPlan, @NonNull LinearLayout layoutUmbrellaNo, @NonNull TextView tvUmbrellaNo, @NonNull LinearLayout layoutPaymentInfo, @NonNull LinearLayout layoutDeposit, @NonNull TextView tvDeposit, @NonNull LinearLayout layoutAmount, @NonNull TextView tvAmountLabel, @NonNull TextView tvAmount, @NonNull TextView tvOrderNo, @NonNull TextView btnCopyOrderNo, @NonNull TextView tvDate, @NonNull TextView tvDiscount, @NonNull TextView tvExtra, @NonNull TextView tvHtml, @NonNull SolnevelWebView webDescription, @NonNull Button btnOpenCabinet, @NonNull Button btnCancel, @NonNull Button btnReturnGuide, @NonNull Button btnHelp, @NonNull Button btnFeedback, @NonNull Button btnReceipt, @NonNull Button btnTrack, @NonNull Group layoutDiscount, @NonNull Group layoutExtra) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.stateView = stateView;
    this.tvStatus = tvStatus;
    this.countdownView = countdownView;
    this.tvAction = tvAction;
    this.layoutLocation = layoutLocation;
    this.layoutRentCabinet = layoutRentCabinet;
    this.tvRentCabinetLabel = tvRentCabinetLabel;
    this.tvRentCabinet = tvRentCabinet;
    this.layoutReturnCabinet = layoutReturnCabinet;
    this.tvReturnCabinet = tvReturnCabinet;
    this.layoutRentPlan = layoutRentPlan;
    this.tvRentPlan = tvRentPlan;
    this.layoutUmbrellaNo = layoutUmbrellaNo;
    this.tvUmbrellaNo = tvUmbrellaNo;
    this.layoutPaymentInfo = layoutPaymentInfo;
    this.layoutDeposit = layoutDeposit;
    this.tvDeposit = tvDeposit;
    this.layoutAmount = layoutAmount;
    this.tvAmountLabel = tvAmountLabel;
    this.tvAmount = tvAmount;
    this.tvOrderNo = tvOrderNo;
    this.btnCopyOrderNo = btnCopyOrderNo;
    this.tvDate = tvDate;
    this.tvDiscount = tvDiscount;
    this.tvExtra = tvExtra;
    this.tvHtml = tvHtml;
    this.webDescription = webDescription;
    this.btnOpenCabinet = btnOpenCabinet;
    this.btnCancel = btnCancel;
    this.btnReturnGuide = btnReturnGuide;
    this.btnHelp = btnHelp;
    this.btnFeedback = btnFeedback;
    this.btnReceipt = btnReceipt;
    this.btnTrack = btnTrack;
    this.layoutDiscount = layoutDiscount;
    this.layoutExtra = layoutExtra;
  }

  /**
   * This is the view to pass to setContentView or to add to a container when inflate did not
   * attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes from the XML. The caller
   * must add the returned root somewhere itself.
   */
  @NonNull
  public static UmbrellaOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the LayoutParams for the root even when attachToParent is false.
   * attachToParent true requires a non-null parent, because the parent's addView is then called
   * directly.
   */
  @NonNull
  public static UmbrellaOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is passed to the inflater on purpose: with true it would return the parent instead
    // of the inflated root, and bind needs the root. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.umbrella_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is returned whether or not it was attached, so getRoot is the same view in both
    // cases.
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout at the top of this layout. Passing any other view either
   * fails a lookup or, if every child is found, throws ClassCastException at the cast before
   * construction.
   */
  @NonNull
  public static UmbrellaOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break out of this labeled block skips the return at its end and falls through to the error
    // path. That error path is the only way out of bind other than a complete binding.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed.
      // For example, if swipeRefresh and stateView are found but tvStatus is not, id equals
      // R.id.tvStatus at the break, and the message names tvStatus.
      id = R.id.swipeRefresh;
      // The lookup searches below rootView. Its generic result is checked against the declared
      // type, so a view with this id but a different class throws ClassCastException here, not the
      // NullPointerException below.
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
      TextView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.layoutLocation;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layoutRentCabinet;
      LinearLayout layoutRentCabinet = ViewBindings.findChildViewById(rootView, id);
      if (layoutRentCabinet == null) {
        break missingId;
      }

      id = R.id.tvRentCabinetLabel;
      TextView tvRentCabinetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRentCabinetLabel == null) {
        break missingId;
      }

      id = R.id.tvRentCabinet;
      TextView tvRentCabinet = ViewBindings.findChildViewById(rootView, id);
      if (tvRentCabinet == null) {
        break missingId;
      }

      id = R.id.layoutReturnCabinet;
      LinearLayout layoutReturnCabinet = ViewBindings.findChildViewById(rootView, id);
      if (layoutReturnCabinet == null) {
        break missingId;
      }

      id = R.id.tvReturnCabinet;
      TextView tvReturnCabinet = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCabinet == null) {
        break missingId;
      }

      id = R.id.layoutRentPlan;
      LinearLayout layoutRentPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutRentPlan == null) {
        break missingId;
      }

      id = R.id.tvRentPlan;
      TextView tvRentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvRentPlan == null) {
        break missingId;
      }

      id = R.id.layoutUmbrellaNo;
      LinearLayout layoutUmbrellaNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUmbrellaNo == null) {
        break missingId;
      }

      id = R.id.tvUmbrellaNo;
      TextView tvUmbrellaNo = ViewBindings.findChildViewById(rootView, id);
      if (tvUmbrellaNo == null) {
        break missingId;
      }

      id = R.id.layoutPaymentInfo;
      LinearLayout layoutPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentInfo == null) {
        break missingId;
      }

      id = R.id.layoutDeposit;
      LinearLayout layoutDeposit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeposit == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.layoutAmount;
      LinearLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountLabel;
      TextView tvAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      // Button extends TextView, so this lookup succeeds whether the layout holds a TextView or a
      // Button under this id.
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

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvHtml;
      TextView tvHtml = ViewBindings.findChildViewById(rootView, id);
      if (tvHtml == null) {
        break missingId;
      }

      id = R.id.webDescription;
      SolnevelWebView webDescription = ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.btnOpenCabinet;
      Button btnOpenCabinet = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCabinet == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnReturnGuide;
      Button btnReturnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnGuide == null) {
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

      // The two Groups are found by id through the same search as ordinary views and fail the same
      // way when absent.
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

      // Reached only when all 37 lookups returned a view.
      return new UmbrellaOrderDetailBinding((LinearLayout) rootView, swipeRefresh, stateView, tvStatus, countdownView, tvAction, layoutLocation, layoutRentCabinet, tvRentCabinetLabel, tvRentCabinet, layoutReturnCabinet, tvReturnCabinet, layoutRentPlan, tvRentPlan, layoutUmbrellaNo, tvUmbrellaNo, layoutPaymentInfo, layoutDeposit, tvDeposit, layoutAmount, tvAmountLabel, tvAmount, tvOrderNo, btnCopyOrderNo, tvDate, tvDiscount, tvExtra, tvHtml, webDescription, btnOpenCabinet, btnCancel, btnReturnGuide, btnHelp, btnFeedback, btnReceipt, btnTrack, layoutDiscount, layoutExtra);
    }
    // getResourceName returns the full form package:id/name, so the message identifies the exact
    // resource even when several modules define similar names.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tvStatus ends with the message Missing required view with ID:
    // followed by the full resource name of tvStatus.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
