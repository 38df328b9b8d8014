/*
 * Base screen that loads one order by id and shows its details, with subclasses supplying the
 * request, the bound data and each displayed value through abstract methods. onCreate finds the
 * views, reads the order id and back-to-home flag from the intent, then calls loadOrder. loadOrder
 * runs refreshOrderNO and then createRequest off the main thread, and delivers the result to
 * onOrderLoaded, which calls bindOrder and then refreshUi. While the pay status is PAY, a
 * countdown timer updates its text each second and reloads the order when it ends. A PaymentEvent
 * for the same order number also triggers a reload.
 */
package com.solnevel.android.usercenter.myorder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.image.ImageLoader;

import app.image.transform.ImageTransformCenterCrop;

import app.image.overlay.ImageTransformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppUtils;

public abstract class BaseOrderDetailActivity<T> extends BaseActivity {
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView noteView;
    protected ImageView imageView;
    protected TextView orderIdView;
    protected TextView orderDateView;
    protected TextView quantityView;
    protected TextView totalPriceView;
    protected SwipeRefreshLayout refreshLayout;
    protected MultiStateView stateView;
    protected TextView primaryButton;
    protected TextView countdownView;
    protected TextView payButton;
    protected CardView cardView;
    protected TextView replaceOrderButton;
    protected TextView deliveryView;
    protected TextView remarksView;

    protected String orderId;
    /**
     * Read from the intent in onCreate; when true, back opens the home screen instead of closing
     * this one.
     */
    private boolean backToHome;

    /**
     * At most one timer runs at a time, because startCountdown and loadOrder cancel any existing
     * timer before replacing or clearing it.
     */
    protected CountDownTimer countDownTimer;
    /**
     * Guard that blocks overlapping loads; loadOrder sets it and both result callbacks clear it.
     */
    protected boolean loading;

    /**
     * A countdown of 0 means the payment window is over and shows only the replace-order button.
     * Any other value shows the pay widgets and starts a fresh timer ticking every 1000 ms. For
     * 90000 ms the first tick formats about 1:30 into the countdown text.
     */
    private void startCountdown(long countdown) {
        if (countdown == 0) {
            updateButtons(PayWidgetStatus.REPLACE_ORDER);
        } else {
            updateButtons(PayWidgetStatus.PAY);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(countdown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String text = getString(R.string.countdown_format, AppUtils.formatMinutesSeconds(millisUntilFinished));
                    setCountdownText(text);
                }

                @Override
                public void onFinish() {
                    // Reloads without the full loading view, so the refreshed status decides
                    // whether to show pay or replace-order.
                    loadOrder(orderId, false);
                }
            };

            countDownTimer.start();
        }
    }

    /**
     * The retry button on the error view calls retryLoad, which reloads with the full loading
     * state.
     */
    private void setupStateViews() {
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView error = new ErrorView(this);
        error.setRetryListener(this::retryLoad);
        stateView.setViewForState(error, MultiStateView.STATE_ERROR);
    }

    /**
     * The result is cast to T without a check, so createRequest must emit T. loading is cleared
     * before the UI work so that a reload triggered later is not blocked. bindOrder runs before
     * refreshUi so the subclass getters that refreshUi calls see the new data.
     */
    private void onOrderLoaded(Object result) throws Exception {
        loading = false;
        showContent();
        bindOrder((T) result);
        refreshUi();
        refreshLayout.setRefreshing(false);
    }

    /**
     * The error itself is not used; the error view with its retry button is shown instead.
     */
    private void onOrderLoadFailed(Throwable error) throws Exception {
        loading = false;
        showError();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh is enabled only in the content state; the loading and error states turn it
     * off.
     */
    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
        refreshLayout.setEnabled(true);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
        refreshLayout.setEnabled(false);
    }

    public void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
        refreshLayout.setEnabled(false);
    }

    protected void setCountdownText(CharSequence text) {
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(text);
    }

    /**
     * Each view is null-checked because a layout from an overridden getLayoutResId may lack it.
     * PAY shows the countdown and pay button, REPLACE_ORDER shows only the replace button, and
     * NONE hides all three.
     */
    protected void updateButtons(PayWidgetStatus status) {
        switch (status) {
            case NONE:
                if (countdownView != null) {
                    countdownView.setVisibility(View.GONE);
                }
                if (payButton != null) {
                    payButton.setVisibility(View.GONE);
                }
                if (replaceOrderButton != null) {
                    replaceOrderButton.setVisibility(View.GONE);
                }
                break;

            case PAY:
                if (countdownView != null) {
                    countdownView.setVisibility(View.VISIBLE);
                }
                if (payButton != null) {
                    payButton.setVisibility(View.VISIBLE);
                }
                if (replaceOrderButton != null) {
                    replaceOrderButton.setVisibility(View.GONE);
                }
                break;

            case REPLACE_ORDER:
                if (countdownView != null) {
                    countdownView.setVisibility(View.GONE);
                }
                if (payButton != null) {
                    payButton.setVisibility(View.GONE);
                }
                if (replaceOrderButton != null) {
                    replaceOrderButton.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @LayoutRes
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    public abstract String getImageUrl();

    /**
     * Subclasses that override this must call super, since it fills every shared view and restarts
     * the countdown.
     */
    @CallSuper
    protected void refreshUi() {
        titleView.setText(getOrderTitle());
        subtitleView.setText(getSubtitle());
        if (noteView != null) {
            noteView.setText(getNote());
        }

        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(this)
                    .fromUrl(imageUrl)
                    .useOriginalImage()
                    .transform(new ImageTransformCenterCrop())
                    .setOverlay(new ImageTransformation())
                    .into(imageView);
        }

        // Order ID + Order Date
        String orderNoLabelText = getString(R.string.label_order_number);
        String orderNoText = getOrderNumber();
        orderIdView.setText(buildLabelValue(orderNoLabelText, orderNoText));
        String dateLabelText = getString(R.string.label_order_date);
        // getOrderDate is read as epoch milliseconds and formatted in the device's default time
        // zone, e.g. 14/03/2024 09:05.
        String dateText = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                .format(new Date(getOrderDate()));
        orderDateView.setText(buildLabelValue(dateLabelText, dateText));

        // Quantity + Total
        String quantityLabelText = getString(R.string.label_quantity);
        String quantityText = Long.toString(getQuantity());
        quantityView.setText(buildLabelValue(quantityLabelText, quantityText));
        String totalLabelText = getString(R.string.label_total);
        String totalText = getString(R.string.price_format, getTotalPrice());
        totalPriceView.setText(buildLabelValue(totalLabelText, totalText));

        // Delivery
        String shipmentText = getDeliveryText();
        // An empty or null delivery text hides the row entirely.
        if (TextUtils.isEmpty(shipmentText)) {
            deliveryView.setVisibility(View.GONE);
        } else {
            deliveryView.setVisibility(View.VISIBLE);
            String shipmentLabelText = getString(R.string.label_delivery);
            deliveryView.setText(buildLabelValue(shipmentLabelText, shipmentText));
        }

        if (remarksView != null) {
            CharSequence remarks = getRemarks();
            // Only null hides the remarks; an empty value still shows an empty visible view.
            if (remarks == null) {
                remarksView.setVisibility(View.GONE);
            } else {
                remarksView.setVisibility(View.VISIBLE);
                remarksView.setText(remarks);
            }
        }

        // The countdown starts only in the PAY state, and it replaces the timer that loadOrder
        // cancelled before the reload.
        updateButtons(getPayStatus());
        if (getPayStatus() == PayWidgetStatus.PAY) {
            startCountdown(getCountdownMillis());
        }
    }

    public abstract String getOrderNumber();

    public abstract long getOrderDate();

    public abstract long getQuantity();

    public abstract CharSequence getOrderTitle();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getNote();

    public abstract double getTotalPrice();

    public abstract PayWidgetStatus getPayStatus();

    public abstract long getCountdownMillis();

    public abstract Observable<T> createRequest(String orderId);

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    public abstract CharSequence getRemarks();

    public abstract void bindOrder(T data);

    /**
     * Colours the label and the value separately, with no separator added between them, so the
     * label text must carry its own. For label "Total: " (7 chars) and value "$10", the label span
     * covers 0 to 7 and the value span covers 7 to 10.
     */
    public CharSequence buildLabelValue(CharSequence labelText, CharSequence valueText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(labelText);
        builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.order_label)),
                0,
                labelText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(valueText);
        builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.order_value)),
                labelText.length(),
                labelText.length() + valueText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public void onBackPressed() {
        if (backToHome) {
            AppUtils.openHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        noteView = findViewById(R.id.tv_note);
        imageView = findViewById(R.id.iv_image);
        orderIdView = findViewById(R.id.tv_order_id);
        orderDateView = findViewById(R.id.tv_order_date);
        quantityView = findViewById(R.id.tv_quantity);
        totalPriceView = findViewById(R.id.tv_total_price);
        refreshLayout = findViewById(R.id.refresh_layout);
        stateView = findViewById(R.id.state_view);
        primaryButton = findViewById(R.id.btn_primary);
        countdownView = findViewById(R.id.tv_countdown);
        payButton = findViewById(R.id.btn_pay);
        cardView = findViewById(R.id.card_view);
        replaceOrderButton = findViewById(R.id.btn_replace_order);
        deliveryView = findViewById(R.id.tv_delivery);
        remarksView = findViewById(R.id.tv_remarks);

        // Both extras come from the launching intent; a missing order id leaves orderId null.
        orderId = getIntent().getStringExtra("com.solnevel.living.EXTRA_ORDER_ID");
        backToHome = getIntent().getBooleanExtra("extra_is_back_to_app_home", false);

        // Setup MultiStateView
        setupStateViews();

        // Setup RefreshLayout
        refreshLayout.setColorSchemeResources(R.color.refresh_indicator);
        // Refresh stays disabled until the first successful load calls showContent.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        primaryButton.setOnClickListener(this::onPrimaryClick);
        // Tapping the card runs the same pay action as the pay button.
        cardView.setOnClickListener(this::onPayClick);
        if (payButton != null) {
            payButton.setOnClickListener(this::onPayClick);
        }
        if (replaceOrderButton != null) {
            replaceOrderButton.setOnClickListener(this::onReplaceOrderClick);
        }

        // The first load shows the full loading view, and the EventBus registration here is
        // matched by the unregister in onDestroy.
        loadOrder(orderId, true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops onFinish from calling loadOrder after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // ------------
    // Callbacks
    // ------------
    private void retryLoad() {
        loadOrder(orderId, true);
    }

    private void onRefresh() {
        // Swipe refresh keeps the current content on screen, with only the swipe spinner showing.
        loadOrder(orderId, false);
    }

    private void onPrimaryClick(View v) {
        // The order number is copied to the clipboard.
        AppUtils.copyToClipboard(v.getContext(), getOrderNumber());
    }

    private void onPayClick(View v) {
        onPrimaryAction();
    }

    private void onReplaceOrderClick(View v) {
        onReplaceOrderAction();
    }

    private void onSecondaryClick(View v) {
        onSecondaryAction();
    }

    /**
     * By default the secondary action does the same as the primary action; subclasses may override
     * it.
     */
    public void onSecondaryAction() {
        onPrimaryAction();
    }

    public abstract String getDeliveryText();

    public abstract void onPrimaryAction();

    public abstract void onReplaceOrderAction();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentEvent(PaymentEvent event) {
        // Only events for this screen's order trigger a reload with the loading view.
        if (orderId.equals(event.getOrderNo())) {
            loadOrder(orderId, true);
        }
    }

    /**
     * Selects which pay widgets updateButtons shows, and refreshUi starts a countdown only for
     * PAY.
     */
    protected enum PayWidgetStatus {
        PAY,
        REPLACE_ORDER,
        NONE
    }

    // ---------
    // Action
    // ---------
    protected void loadOrder(String orderId, boolean searchReload) {
        // Prevent loading multiple time simultaneously
        if (loading) {
            return;
        }
        // loading stays true until onOrderLoaded or onOrderLoadFailed runs. A swipe refresh that
        // arrives while a countdown-triggered load is running is therefore dropped. createRequest
        // is subscribed only after refreshOrderNO completes, and a failure in either one goes to
        // onOrderLoadFailed. The work runs on the io scheduler and the result comes back on the
        // main thread.
        loading = true;

        if (searchReload) {
            // Show Loading State View
            showLoading();
        }

        // The old timer is cleared so a stale countdown cannot tick or reload during the new load.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Dispose on Destroy
        disposeOnDestroy(ApiClient.getService(PaymentApiRx.class)
                .refreshOrderNO(orderId)
                .andThen(createRequest(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderLoaded,
                        this::onOrderLoadFailed));
    }
}
