/*
 * Drives an order detail screen whose subclass supplies the bindings, the order fetch and each
 * displayed value through abstract hooks. onCreate reads the order number and navigation flags
 * from the intent and calls loadOrder. Subclasses route that into refreshOrder, which first
 * re-requests the order number, then fetches the order, hands it to bindData and renders it
 * through bindOrderData. While the order awaits payment, a CountDownTimer updates the countdown
 * text and refreshes again when it ends; a PaymentEvent for the same order number also triggers a
 * refresh. The receipt flow asks for confirmation, opens the address picker and posts the picked
 * email.
 */
package com.solnevel.android.usercenter.myorder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.helper.DialogHelper;
import app.network.ApiClient;
import app.ui.OrderHelper;
import app.util.AppUtils;
import app.util.DateFormatter;
import util.HtmlUtils;
import app.util.JsonUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.address.ActivityAddressPickList;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.restfulapi.common.model.ErrorContent;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import androidx.appcompat.app.AlertDialog;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;


import retrofit2.Response;

public abstract class BaseOrderDetailActivityNew<T> extends BaseActivity {

	/**
	 * Set while a refresh request is in flight, so overlapping triggers (swipe, timer end, payment
	 * event) produce a single request; refreshOrder returns early while it is set. Both the
	 * success and error handlers clear it.
	 */
	private boolean requesting;
	/**
	 * Read from the intent; when true, back opens the app home instead of returning to the
	 * previous screen.
	 */
	private boolean backToAppHome;
	/**
	 * Holds at most one timer: refreshOrder, startCountdown and onDestroy cancel the old one
	 * before replacing or dropping it.
	 */
	private CountDownTimer countDownTimer;
	protected String orderNo;
	/**
	 * Passed only by launchers that open this screen with a list order number; the receipt is
	 * posted against this number, not orderNo, and together with the status below it decides
	 * whether the receipt button shows.
	 */
	protected String orderNoFromOrders;
	protected int orderStatusFromOrders;

	/**
	 * The view fields below are filled by the subclass in initBinding. Those checked for null here
	 * are optional; swipeRefresh, stateView, statusText, countdownView, orderNoLabel,
	 * orderNoCopyView and dateView are used without checks and must be bound.
	 */
	protected SwipeRefreshLayout swipeRefresh;
	protected MultiStateView stateView;
	protected TextView statusText;
	protected TextView countdownView;

	protected Button payNowButton;
	protected Button paymentButton;
	protected Button replaceOrderButton;
	protected Button feedbackButton;
	protected Button extraActionButton;
	protected Button receiptButton;
	protected Button trackButton;

	protected TextView htmlLabel;
	protected SolnevelWebView descriptionWebView;

	protected TextView actionTextView; // optional

	protected TextView orderNoLabel;
	protected TextView orderNoCopyView;
	protected TextView dateView;
	protected TextView quantityView;
	protected TextView totalView;
	protected Group discountGroup;
	protected TextView discountView;

	protected Group extraGroup;
	protected TextView extraView;


	/**
	 * Must inflate the layout and keep the binding, because initBinding runs right after and reads
	 * its views from it.
	 */
	protected abstract ViewBinding createBinding();

	protected abstract void initBinding();

	/**
	 * Called with true on first load and on error retry, and with false on swipe-to-refresh.
	 */
	protected abstract void loadOrder(boolean showLoading);

	protected abstract Observable<T> getOrderObservable(String orderNo);

	/**
	 * Receives the fetched order before bindOrderData runs, so the getters below can read from the
	 * stored order.
	 */
	protected abstract void bindData(T order);

	protected abstract CharSequence getStatusText();

	protected abstract long getCreateTime();

	protected abstract double getTotalAmount();

	protected abstract String getDescriptionHtml();

	protected abstract PayNow getPayNow();

	protected abstract long getRemainingMillis();

	protected abstract int getQuantity();

	protected abstract String getExtraText();

	protected abstract double getDiscount();

	protected abstract void onDefaultAction();

	protected abstract void onFeedback();

	protected abstract void onExtraAction();

	/**
	 * Default keeps the replace button on the same path as the action text; subclasses can open
	 * something else instead.
	 */
	protected void onReplace() {
		onDefaultAction();
	}

	protected abstract void onTrack();

	protected abstract String getTrackingNo();

	protected abstract boolean isPayNowVisible();

	@Override
	public boolean isL2AdEnabled() {
		return false;
	}

	@Override
	public boolean isDelayedAdEnabled() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code 1 is the address picker opened from the receipt dialog
		if (resultCode == RESULT_OK && requestCode == 1) {
			Address address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
			if (address != null && !TextUtils.isEmpty(address.getEmail())) {
				postOrderReceipt(address.getEmail());
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (backToAppHome) {
			AppUtils.openHome(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: createBinding must run before initBinding reads the binding, and
		// initBinding must assign the view fields before initViews uses them.
		setContentView(createBinding().getRoot());
		initBinding();
		initViews();

		orderNo = getIntent().getStringExtra("extra_order_no");
		orderNoFromOrders = getIntent().getStringExtra("extra_order_no_from_orders");
		orderStatusFromOrders = getIntent().getIntExtra("extra_order_status_from_orders", 0);
		backToAppHome = getIntent().getBooleanExtra("extra_is_back_to_app_home", false);
		// The extras are read before loadOrder because the subclass passes orderNo to the request.
		loadOrder(true);

		// Stays registered for the life of the activity so onPaymentEvent can refresh after a
		// payment made elsewhere; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Cancelling stops later ticks and onFinish from touching the views or starting a refresh
		// after destruction.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private void initViews() {
		initToolbar();
		swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary));
		swipeRefresh.setOnRefreshListener(this::onRefresh);

		// state 3: loading
		stateView.addState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

		ErrorView errorView = new ErrorView(this);
		errorView.setRetryListener(this::onErrorRetry);
		// state 1: error
		stateView.addState(errorView, MultiStateView.STATE_ERROR);

		// Each listener is attached only when the subclass bound that view.
		if (payNowButton != null) {
			payNowButton.setOnClickListener(this::onPayNowClicked);
		}
		if (paymentButton != null) {
			paymentButton.setOnClickListener(this::onCancelClicked);
		}
		if (receiptButton != null) {
			receiptButton.setOnClickListener(this::onReceiptClicked);
		}
		if (replaceOrderButton != null) {
			replaceOrderButton.setOnClickListener(this::onReplaceClicked);
		}
		if (feedbackButton != null) {
			feedbackButton.setOnClickListener(this::onFeedbackClicked);
		}
		if (extraActionButton != null) {
			extraActionButton.setOnClickListener(this::onExtraClicked);
		}
		if (trackButton != null) {
			trackButton.setOnClickListener(this::onTrackClicked);
		}
		if (descriptionWebView != null) {
			WebSettings webSettings = descriptionWebView.getSettings();
			// Both flags are off so the WebView lays the HTML out at view width instead of zooming
			// out to a wide viewport.
			webSettings.setUseWideViewPort(false);
			webSettings.setLoadWithOverviewMode(false);
		}
		if (actionTextView != null) {
			actionTextView.setOnClickListener(this::onActionTextClicked);
		}
	}

	private void onErrorRetry() {
		loadOrder(true);
	}

	/**
	 * The payment button runs the subclass's onTrack hook.
	 */
	private void onCancelClicked(View view) {
		onTrack();
	}

	private void onReceiptClicked(View view) {
		showConfirmDialog();
	}

	private void onReplaceClicked(View view) {
		onReplace();
	}

	private void onFeedbackClicked(View view) {
		onFeedback();
	}

	private void onExtraClicked(View view) {
		onExtraAction();
	}

	private void onTrackClicked(View view) {
		// The tracking number is handed to the deep link router as the URL to open.
		DeepLinkRouter.openUrlWithoutTitle(view.getContext(), getTrackingNo());
	}

	private void onActionTextClicked(View view) {
		onDefaultAction();
	}

	private void showConfirmDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.receiptDialogTitle)
				.setMessage(R.string.receiptDialogMessage)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, this::onAddressPicked)
				.show();
	}

	private void onAddressPicked(DialogInterface dialog, int which) {
		// Request code 1 links the picker's result back to onActivityResult.
		ActivityAddressPickList.start(this, 1);
	}


	private void onPayNowClicked(View view) {
		// Without PayNow data the click does nothing; otherwise the dialog shows the QR image for
		// this order.
		PayNow payNow = getPayNow();
		if (payNow != null) {
			OrderHelper.showImageDialog(this, payNow.getQrUrl(), orderNo, payNow.isFixAction());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPaymentEvent(PaymentEvent event) {
		// Events for other orders are ignored; a match reloads with the loading view.
		if (orderNo.equals(event.getOrderNo())) {
			refreshOrder(orderNo, true); // update order UI after paid
		}
	}

	/**
	 * These three helpers enable swipe-to-refresh only while content is shown, so a pull can't
	 * start during loading or on the error view.
	 */
	protected void showContent() {
		stateView.setViewState(MultiStateView.STATE_CONTENT);
		swipeRefresh.setEnabled(true);
	}

	protected void showError() {
		stateView.setViewState(MultiStateView.STATE_ERROR);
		swipeRefresh.setEnabled(false);
	}

	protected void showLoading() {
		stateView.setViewState(MultiStateView.STATE_LOADING);
		swipeRefresh.setEnabled(false);
	}

	protected void showCountdownText(String text) {
		countdownView.setVisibility(View.VISIBLE);
		countdownView.setText(text);
	}

	protected enum PayWidgetStatus {
		PAY,
		REPLACE_ORDER,
		NONE
	}

	private void onHtmlLoaded() {
		showContent();
	}

	/**
	 * PAY shows the countdown and shows the payment button only when there is no PayNow data;
	 * REPLACE_ORDER shows only the replace button; NONE hides all three. The countdown text itself
	 * is set by the timer.
	 */
	protected void updateButtons(PayWidgetStatus status) {
		switch (status) {
			case PAY:
				countdownView.setVisibility(View.VISIBLE);
				if (paymentButton != null) {
					paymentButton.setVisibility(getPayNow() != null ? View.GONE : View.VISIBLE);
				}
				if (replaceOrderButton != null) {
					replaceOrderButton.setVisibility(View.GONE);
				}
				break;
			case REPLACE_ORDER:
				countdownView.setVisibility(View.GONE);
				if (paymentButton != null) {
					paymentButton.setVisibility(View.GONE);
				}
				if (replaceOrderButton != null) {
					replaceOrderButton.setVisibility(View.VISIBLE);
				}
				break;
			case NONE:
				countdownView.setVisibility(View.GONE);
				if (paymentButton != null) {
					paymentButton.setVisibility(View.GONE);
				}
				if (replaceOrderButton != null) {
					replaceOrderButton.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Renders the shared fields from the getters once bindData has stored the order; overrides
	 * must call it.
	 */
	@CallSuper
	protected void bindOrderData() {
		statusText.setText(getStatusText());
		if (htmlLabel != null && descriptionWebView != null) {
			// With HTML, the content state appears 300 ms after the load call instead of at once,
			// giving the WebView time to render; without HTML or without these views, content is
			// shown immediately.
			if (!TextUtils.isEmpty(getDescriptionHtml())) {
				htmlLabel.setVisibility(View.VISIBLE);
				descriptionWebView.setVisibility(View.VISIBLE);
				String contentText = HtmlUtils.applyColors(getDescriptionHtml(), "#272A2B", "#1E88E5");
				descriptionWebView.loadDataWithBaseURL(null, contentText, "text/html", "UTF-8", null);
				descriptionWebView.postDelayed(this::onHtmlLoaded, 300);
			} else {
				htmlLabel.setVisibility(View.GONE);
				descriptionWebView.setVisibility(View.GONE);
				showContent();
			}
		} else {
			showContent();
		}

		if (payNowButton != null) {
			payNowButton.setVisibility(isPayNowVisible() ? View.VISIBLE : View.GONE);
		}

		if (receiptButton != null) {
			// The button needs both the list status 2 and a list order number, since the receipt
			// is posted against orderNoFromOrders; the plain coupon launch passes 0 and null, so
			// it stays hidden there.
			if (orderStatusFromOrders == 2 && !TextUtils.isEmpty(orderNoFromOrders)) {
				receiptButton.setVisibility(View.VISIBLE);
			} else {
				receiptButton.setVisibility(View.GONE);
			}
		}

		if (trackButton != null) {
			if (!TextUtils.isEmpty(getTrackingNo())) {
				trackButton.setVisibility(View.VISIBLE);
			} else {
				trackButton.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(orderNo)) {
			orderNoLabel.setVisibility(View.VISIBLE);
			orderNoCopyView.setVisibility(View.VISIBLE);
			// The label is the prefix string followed directly by the order number, with no
			// separator added.
			orderNoLabel.setText(String.format(Locale.US, "%s%s", getString(R.string.orderNoPrefix), orderNo));
			orderNoCopyView.setOnClickListener(this::onCopyOrderNo);
		} else {
			orderNoLabel.setVisibility(View.GONE);
			orderNoCopyView.setVisibility(View.GONE);
		}

		// The creation time is taken as epoch milliseconds and shown day-first with a 24-hour
		// clock.
		dateView.setText(DateFormatter.format(new Date(getCreateTime()), "dd/MM/yyyy HH:mm"));
		if (quantityView != null) {
			quantityView.setText(String.valueOf(getQuantity()));
		}
		if (totalView != null) {
			totalView.setText(getString(R.string.priceFormat, getTotalAmount()));
		}

		if (discountGroup != null) {
			// Only a positive discount shows its row; zero or negative hides it.
			if (getDiscount() > 0) {
				discountGroup.setVisibility(View.VISIBLE);
				discountView.setText(getString(R.string.discountFormat, getDiscount()));
			} else {
				discountGroup.setVisibility(View.GONE);
			}
		}

		if (extraGroup != null) {
			String text = getExtraText();
			if (TextUtils.isEmpty(text)) {
				extraGroup.setVisibility(View.GONE);
			} else {
				extraGroup.setVisibility(View.VISIBLE);
				extraView.setText(text);
			}
		}

		// The countdown starts only in the PAY state, after the buttons reflect it, and replaces
		// any timer still running.
		updateButtons(getPayWidgetStatus());
		if (getPayWidgetStatus() == PayWidgetStatus.PAY) {
			startCountdown(getRemainingMillis());
		}
	}

	/**
	 * Shows the given HTML in place of the description, for screens whose order carries its own
	 * text (the tips) besides getDescriptionHtml.
	 */
	protected void setDescriptionHtml(String html) {
		// Unlike bindOrderData, this schedules no showContent, so the state view is left as it is.
		if (htmlLabel != null && descriptionWebView != null) {
			htmlLabel.setVisibility(View.VISIBLE);
			descriptionWebView.setVisibility(View.VISIBLE);
			descriptionWebView.loadDataWithBaseURL(null, HtmlUtils.applyColors(html, "#272A2B", "#1E88E5"), "text/html", "UTF-8", null);
		}
	}

	private void onCopyOrderNo(View view) {
		AppUtils.copyToClipboard(view.getContext(), orderNo);
	}

	private void onRefresh() {
		loadOrder(false);
	}

	protected abstract PayWidgetStatus getPayWidgetStatus();

	protected void refreshOrder(String orderNumber, boolean showLoading) {
		// A call made while a request runs is dropped, not queued.
		if (requesting) {
			return;
		}
		requesting = true;

		if (showLoading) {
			showLoading();
		}
		// The timer is cancelled so the countdown stops ticking on old data while the order
		// reloads.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		// refreshOrderNO must complete before the order fetch starts; if it fails, the fetch never
		// runs and the error view shows. Work runs on the io scheduler, results arrive on the main
		// thread, and the subscription is disposed with the activity.
		disposeOnDestroy(ApiClient.getService(PaymentApiRx.class)
				.refreshOrderNO(orderNumber)
				.andThen(getOrderObservable(orderNumber))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onRefreshSuccess, this::onRefreshError));
	}

	private void onRefreshSuccess(T order) throws Exception {
		// requesting is cleared before binding because bindOrderData can call refreshOrder again
		// through startCountdown with zero time left; cleared afterwards, that call would be
		// dropped.
		requesting = false;
		bindData(order);
		bindOrderData();
		// Stops the swipe spinner on both the pull and the non-pull paths.
		swipeRefresh.setRefreshing(false);
	}

	private void onRefreshError(Throwable e) throws Exception {
		requesting = false;
		showError();
		swipeRefresh.setRefreshing(false);
	}

	private void startCountdown(long remainingMillis) {
		// Exactly zero means the payment window is over, so the order reloads without the loading
		// view instead of starting a timer. Otherwise it ticks each second; for example, 90000 ms
		// gives about one tick per second counting down, then onFinish reloads.
		if (remainingMillis == 0) {
			refreshOrder(orderNo, false);
		} else {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new CountDownTimer(remainingMillis, 1000L) {

				@Override
				public void onTick(long millisUntilFinished) {
					String countdown = getString(R.string.payCountdown, AppUtils.formatMinutesSeconds(millisUntilFinished));
					showCountdownText(countdown);
				}

				@Override
				public void onFinish() {
					refreshOrder(orderNo, false);
				}
			}.start();
		}
	}

	private void postOrderReceipt(String email) {
		// The loading dialog stays until onReceiptResponse or onReceiptError hides it.
		showLoadingDialog();
		disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
				.postOrderReceipt(orderNoFromOrders, email)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onReceiptResponse, this::onReceiptError));
	}

	private void onReceiptResponse(Response response) throws Exception {
		hideLoadingDialog();
		// A success needs no further UI. A 400 shows the server's message when the error body
		// parses to an ErrorContent with a non-empty message, else the generic error; any other
		// failure code is thrown, which RxJava routes from the success consumer to onReceiptError.
		if (!response.isSuccessful()) {
			if (response.code() == 400) {
				String message = null;
				if (response.errorBody() != null) {
					ErrorContent errorContent = JsonUtils.fromJson(response.errorBody().string(), ErrorContent.class);
					if (errorContent != null && !TextUtils.isEmpty(errorContent.getMessage())) {
						message = errorContent.getMessage();
					}
				}
				if (TextUtils.isEmpty(message)) {
					DialogHelper.showError(this);
				} else {
					DialogHelper.showMessage(this, message);
				}
			} else {
				throw new RuntimeException("postOrderReceipt error");
			}
		}
	}

	private void onReceiptError(Throwable e) throws Exception {
		hideLoadingDialog();
		DialogHelper.showError(this);
	}

}
