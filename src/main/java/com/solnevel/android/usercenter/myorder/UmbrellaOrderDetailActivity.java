/*
 * Shows one umbrella rental order and reloads it every minute while it is in display status 3.
 * bindData stores the order, and bindOrderData sets each section's visibility from the display
 * status and order type; at status 3 it also starts the minute timer, whose results go back
 * through onOrderLoaded into bindOrderData. The timer runs only while isActiveState holds: the
 * activity has been resumed, is not finishing, and the state view shows content. onPause stops the
 * timer and a later onResume restarts it at once. A pending order can be cancelled through a
 * confirmation dialog and an API call, which on success opens the cancelled screen through a deep
 * link.
 */
package com.solnevel.android.usercenter.myorder;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.review.databinding.UmbrellaOrderDetailBinding;
import deeplink.DeepLinkRouter;
import app.helper.DialogHelper;
import app.network.ApiClient;
import app.ui.OrderHelper;
import app.util.DateFormatter;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import io.reactivex.BackpressureStrategy;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class UmbrellaOrderDetailActivity extends BaseOrderDetailActivityNew<UmbrellaOrder> {

    /**
     * Set in createBinding and read by initBinding and bindOrderData.
     */
    private UmbrellaOrderDetailBinding binding;
    /**
     * Replaced by bindData when the base class loads the order and by onOrderLoaded on each poll;
     * bindOrderData and most overrides read it.
     */
    private UmbrellaOrder order;
    /**
     * The current minute timer; startPolling disposes it before replacing it, so only one timer is
     * held here at a time.
     */
    private Disposable timerDisposable;
    /**
     * Null until the first onResume, then true while resumed and false after onPause. The null
     * state lets onResume tell the first resume, when it starts no timer, from later ones.
     */
    private Boolean resumed;

    public static void start(final Context context, final String orderNo, final String orderNoFromOrders, final int orderStatusFromOrders, final boolean isBackToAppHome) {
        Intent intent = new Intent(context, UmbrellaOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    public static void startSimple(final Context context, final String orderNo, final boolean isBackToAppHome) {
        start(context, orderNo, null, 0, isBackToAppHome);
    }

    @Override
    protected void loadOrder(boolean isReloading) {
        refreshOrder(orderNo, isReloading);
    }

    private Flowable<UmbrellaOrder> loadOrderAfterTick(Long tick) throws Exception {
        // When the screen is no longer active the timer is disposed, but the request for this tick
        // is still built and returned.
        if (!isActiveState()) {
            stopPolling();
        }
        // The single response is turned into a Flowable so that flatMap can merge it into the
        // interval stream; DROP discards items the subscriber has not requested.
        return ApiClient
                .getService(UmbrellaApi.class)
                .getOrder(orderNo)
                .toFlowable(BackpressureStrategy.DROP);
    }

    @Override
    protected void bindOrderData() {
        super.bindOrderData();
        // Display statuses 5 and 6 replace the feedback button with the help button, which calls
        // onFeedback.
        if (order.getDisplayStatus() == 5 || order.getDisplayStatus() == 6) {
            binding.btnHelp.setVisibility(View.VISIBLE);
            binding.btnHelp.setOnClickListener(this::onFeedbackClicked);
            binding.btnFeedback.setVisibility(View.GONE);
        } else {
            binding.btnHelp.setVisibility(View.GONE);
            binding.btnFeedback.setVisibility(View.VISIBLE);
        }

        // The open-cabinet and cancel buttons appear only at display status 2, and the return
        // guide only at status 3.
        binding.btnOpenCabinet.setOnClickListener(this::onShareOrderClicked);
        binding.btnOpenCabinet.setVisibility(order.getDisplayStatus() == 2 ? View.VISIBLE : View.GONE);
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.btnCancel.setVisibility(order.getDisplayStatus() == 2 ? View.VISIBLE : View.GONE);
        binding.btnReturnGuide.setOnClickListener(UmbrellaOrderDetailActivity::openRentGuide);
        binding.btnReturnGuide.setVisibility(order.getDisplayStatus() == 3 ? View.VISIBLE : View.GONE);

        // Display statuses 1 and 8 hide every detail row; for other statuses each row shows only
        // when its data is present.
        if (order.getDisplayStatus() == 1 || order.getDisplayStatus() == 8) {
            binding.layoutRentCabinet.setVisibility(View.GONE);
            binding.layoutReturnCabinet.setVisibility(View.GONE);
            binding.layoutRentPlan.setVisibility(View.GONE);
            binding.layoutUmbrellaNo.setVisibility(View.GONE);
            binding.layoutDeposit.setVisibility(View.GONE);
            binding.layoutAmount.setVisibility(View.GONE);
        } else {
            UmbrellaCabinet rentCabinet = order.getRentCabinet();
            CharSequence rentCabinetDescription = describeCabinet(rentCabinet);
            if (rentCabinet != null && !TextUtils.isEmpty(rentCabinetDescription)) {
                binding.layoutRentCabinet.setVisibility(View.VISIBLE);
                // Order type 2 labels the cabinet as the pickup location; any other type labels it
                // as the rent location.
                binding.tvRentCabinetLabel.setText(order.getType() == 2 ? R.string.pickupLocation : R.string.rentLocation);
                binding.tvRentCabinet.setText(rentCabinetDescription);
                // Both cabinet blocks set their listener on the same layoutLocation. At display
                // status 4 with a return cabinet, the return-cabinet listener set later replaces
                // this one.
                binding.layoutLocation.setOnClickListener(view -> onCabinetClicked(rentCabinet, view));
            } else {
                binding.layoutRentCabinet.setVisibility(View.GONE);
            }

            UmbrellaCabinet returnCabinet = order.getReturnCabinet();
            CharSequence returnCabinetDescription = describeCabinet(returnCabinet);
            if (order.getDisplayStatus() == 4 &&
                    returnCabinet != null && !TextUtils.isEmpty(returnCabinetDescription)) {
                binding.layoutReturnCabinet.setVisibility(View.VISIBLE);
                binding.tvReturnCabinet.setText(returnCabinetDescription);
                binding.layoutLocation.setOnClickListener(view -> onReturnCabinetClicked(returnCabinet, view));
            } else {
                binding.layoutReturnCabinet.setVisibility(View.GONE);
            }

            // Hidden first, then shown only for order type 1 when there is plan text.
            binding.layoutRentPlan.setVisibility(View.GONE);
            String rentPlanText = getRentPlanText();
            if (order.getType() == 1 && !TextUtils.isEmpty(rentPlanText)) {
                binding.layoutRentPlan.setVisibility(View.VISIBLE);
                binding.tvRentPlan.setText(rentPlanText);
            }

            if (hasUmbrellaNo()) {
                binding.layoutUmbrellaNo.setVisibility(View.VISIBLE);
                binding.tvUmbrellaNo.setText(order.getUmbrella().getUmbrellaNo());
            } else {
                binding.layoutUmbrellaNo.setVisibility(View.GONE);
            }

            if (hasDeposit()) {
                binding.layoutDeposit.setVisibility(View.VISIBLE);
                // The deposit row shows getRentAmount formatted with priceFormat.
                binding.tvDeposit.setText(getString(R.string.priceFormat, order.getRentAmount()));
            } else {
                binding.layoutDeposit.setVisibility(View.GONE);
            }

            // Statuses 3 and 4 both show the refund amount, under a renting label or a returned
            // label.
            if (order.getDisplayStatus() == 3) {
                binding.layoutAmount.setVisibility(View.VISIBLE);
                binding.tvAmountLabel.setText(R.string.rentingAmountLabel);
                binding.tvAmount.setText(getString(R.string.priceFormat, order.getRefundAmount()));
            } else if (order.getDisplayStatus() == 4) {
                binding.layoutAmount.setVisibility(View.VISIBLE);
                binding.tvAmountLabel.setText(R.string.returnedAmountLabel);
                binding.tvAmount.setText(getString(R.string.priceFormat, order.getRefundAmount()));
            } else {
                binding.layoutAmount.setVisibility(View.GONE);
            }
        }

        if (order.getDisplayStatus() == 1) {
            binding.layoutPaymentInfo.setVisibility(View.GONE);
        } else {
            binding.layoutPaymentInfo.setVisibility(View.VISIBLE);
        }

        // Each bind at status 3 calls startPolling(1), which disposes the running timer and starts
        // a new one. A poll result that is still at status 3 therefore schedules the next reload
        // one minute later.
        if (order.getDisplayStatus() == 3) {
            startPolling(1);
        }

        String statusMessage = getStatusMessage();
        if (!TextUtils.isEmpty(statusMessage)) {
            showCountdownText(statusMessage);
        }
    }

    private void onShareOrderClicked(final View view) {
        // Opening the cabinet needs both the order number and the rent cabinet's number; if either
        // is missing the tap does nothing.
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getCabinetNo())) {
            DeepLinkRouter.openOpenCabinet(view.getContext(), orderNo, getCabinetNo());
        }
    }

    private CharSequence describeCabinet(@Nullable UmbrellaCabinet cabinet) {
        // The location name and cabinet number are joined by a newline only when both exist: "Mall
        // A" and "C12" give "Mall A\nC12", and a number alone gives "C12". A null cabinet gives
        // null, and a cabinet with neither gives an empty builder, which bindOrderData treats as
        // absent.
        if (cabinet != null) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(cabinet.getLocationName())) {
                builder.append(cabinet.getLocationName());
            }
            if (!TextUtils.isEmpty(cabinet.getCabinetNo())) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append("\n");
                }
                builder.append(cabinet.getCabinetNo());
            }
            return builder;
        }
        return null;
    }

    private String getStatusMessage() {
        // Status 2 gets a waiting text, 3 the rent time (order type 1 only), 4 the return time and
        // 7 the deposit run-out time, each formatted as dd/MM/yyyy HH:mm from epoch milliseconds.
        // Every other case, including status 3 with another order type, returns null.
        if (order.getDisplayStatus() == 2) {
            return getString(R.string.waitRentMessage);
        } else if (order.getDisplayStatus() == 3) {
            if (order.getType() == 1) {
                return getString(R.string.rentTimeMessage, DateFormatter.format(
                        new Date(order.getRentTime()),
                        "dd/MM/yyyy HH:mm"
                ));
            }
        } else if (order.getDisplayStatus() == 4) {
            return getString(R.string.returnTimeMessage, DateFormatter.format(
                    new Date(order.getReturnTime()),
                    "dd/MM/yyyy HH:mm"
            ));
        } else if (order.getDisplayStatus() == 7) {
            return getString(R.string.depositRunOutMessage, DateFormatter.format(
                    new Date(order.getDepositRunOutTime()),
                    "dd/MM/yyyy HH:mm"
            ));
        }
        return null;
    }

    @Override
    protected void onFeedback() {
        // Feedback opens only when both the order number and the rent cabinet number are known,
        // and it uses the category "umbrella_sharing".
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getCabinetNo())) {
            ActivityFeedback.start(
                    this,
                    "umbrella_sharing",
                    getCabinetNo(),
                    orderNo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag goes false before the timer is disposed, so isActiveState, and with it
        // startPolling, refuses until the next resume.
        resumed = false;
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only records the state and starts no timer. Later resumes call
        // startPolling(0), which reloads at once and then every minute, until onOrderLoaded sees a
        // status other than 3 and stops it.
        if (resumed == null) {
            resumed = true;
        } else {
            resumed = true;
            startPolling(0);
        }
    }

    // Reloads the order once a minute after the given delay while the screen is active.
    private void startPolling(int delayInMinutes) {
        // Nothing starts before the first resume, while the activity is finishing, or while the
        // state view shows anything other than content.
        if (!isActiveState()) {
            return;
        }

        stopPolling();
        // interval emits its first tick after delayInMinutes and then one tick a minute.
        // onBackpressureDrop discards ticks not yet requested downstream, flatMap turns each tick
        // into an order request, and results are handled on the main thread.
        timerDisposable =
                Flowable
                        .interval(delayInMinutes, 1L, TimeUnit.MINUTES)
                        .onBackpressureDrop()
                        .flatMap(this::loadOrderAfterTick)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onOrderLoaded, this::onOrderLoadError);
    }

    private boolean isActiveState() {
        boolean isReady = stateView.getViewState() == MultiStateView.STATE_CONTENT;
        // Boolean.TRUE.equals treats the null value before the first resume as not resumed.
        return Boolean.TRUE.equals(resumed) &&
                !isFinishing() &&
                isReady;
    }

    private void stopPolling() {
        // The field keeps the disposed timer until the next startPolling overwrites it.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void onOrderLoaded(UmbrellaOrder order) throws Exception {
        this.order = order;
        bindOrderData();

        // This runs after bindOrderData, which at status 3 has just started a fresh timer; any
        // other status ends polling.
        if (this.order.getDisplayStatus() != 3) {
            stopPolling();
        }
    }

    private void onOrderLoadError(Throwable thr) throws Exception {
        // An error ends the interval stream. If the order last bound was at status 3, a new timer
        // starts one minute later; otherwise polling stops.
        if (order.getDisplayStatus() != 3) {
            stopPolling();
        } else {
            startPolling(1);
        }
    }

    private void showCancelDialog() {
        // Only the confirm button calls cancelRentOrder; cancel just closes the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.cancelOrderTitle)
                .setMessage(R.string.cancelOrderMessage)
                .setPositiveButton(R.string.confirm, this::onCancelConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onCancelConfirmed(final DialogInterface dialog, final int which) {
        cancelRentOrder();
    }

    private void onFeedbackClicked(final View view) {
        onFeedback();
    }

    private void onCancelClicked(final View view) {
        showCancelDialog();
    }

    private static void openRentGuide(final View view) {
        DeepLinkRouter.openReturnGuide(view.getContext());
    }

    private static void onCabinetClicked(UmbrellaCabinet cabinet, View v) {
        DeepLinkRouter.openTransportDirection(v.getContext(), cabinet.getLat(), cabinet.getLng(), cabinet.getLocationName());
    }

    private static void onReturnCabinetClicked(UmbrellaCabinet cabinet, View v) {
        DeepLinkRouter.openTransportDirection(v.getContext(), cabinet.getLat(), cabinet.getLng(), cabinet.getLocationName());
    }

    private void cancelRentOrder() {
        // The loading dialog is hidden in both the success handler and the error handler.
        showLoadingDialog();
        disposeOnDestroy(
                ApiClient
                        .getService(UmbrellaApi.class)
                        .cancelRentOrder(orderNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCancelSuccess, this::onCancelError)
        );
    }

    private void onCancelSuccess(Response<?> response) throws Exception {
        hideLoadingDialog();
        // A non-2xx reply also arrives here as a Response. Only a successful one with known order
        // and cabinet numbers opens the cancelled screen; otherwise the screen stays as it is.
        if (response.isSuccessful() && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getCabinetNo())) {
            DeepLinkRouter.openCanceled(this, orderNo, getCabinetNo());
        }
    }

    private void onCancelError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showErrorDialog(this);
    }

    private String getRentPlanText() {
        RentPlan rentPlan = order.getRentPlan();
        // Returns text only when the unit price, period type and a positive period amount are all
        // present. Period type 1 appends " / " and the periodFormat text for the period amount;
        // other types give the price alone.
        if (rentPlan != null && rentPlan.getUnitPrice() != null && rentPlan.getPeriodType() != null && rentPlan.getPeriodAmount() != null && rentPlan.getPeriodAmount() > 0) {
            String text = getString(R.string.priceFormat, rentPlan.getUnitPrice());
            if (rentPlan.getPeriodType() == 1) {
                text += " / " + getString(R.string.periodFormat, rentPlan.getPeriodAmount());
            }
            return text;
        }
        return null;
    }

    private String getCabinetNo() {
        // The rent cabinet's number, used by open-cabinet, feedback and cancel; it is null when
        // the order has no rent cabinet.
        if (order.getRentCabinet() != null) {
            return order.getRentCabinet().getCabinetNo();
        }
        return null;
    }

    private boolean hasDeposit() {
        // The deposit row shows only for type 1 orders in display status 3, 4 or 7 with a positive
        // rent amount.
        return order.getType() == 1 &&
                (order.getDisplayStatus() == 3 ||
                        order.getDisplayStatus() == 4 ||
                        order.getDisplayStatus() == 7) &&
                order.getRentAmount() > 0;
    }

    private boolean hasUmbrellaNo() {
        // Statuses 3, 4, 7 and 9 show the umbrella number when it is non-empty.
        return (order.getDisplayStatus() == 3 ||
                order.getDisplayStatus() == 4 ||
                order.getDisplayStatus() == 7 ||
                order.getDisplayStatus() == 9) &&
                order.getUmbrella() != null &&
                !TextUtils.isEmpty(order.getUmbrella().getUmbrellaNo());
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Umbrella orders have no pay widget, no pay-now button and no PayNow.
        return PayWidgetStatus.NONE;
    }

    @Override
    protected void onDefaultAction() {
        DeepLinkRouter.openScanHome(this, "scan");
    }

    @Override
    protected PayNow getPayNow() {
        return null;
    }

    @Override
    protected void onTrack() {

    }

    @Override
    protected String getTrackingNo() {
        return order.getCustomerService();
    }

    @Override
    protected void bindData(UmbrellaOrder order) {
        this.order = order;
    }

    @Override
    protected Observable<UmbrellaOrder> getOrderObservable(String orderNo) {
        return ApiClient
                .getService(UmbrellaApi.class)
                .getOrder(orderNo);
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected long getCreateTime() {
        return order.getCreateTime();
    }

    @Override
    protected CharSequence getStatusText() {
        // The label comes from OrderHelper for category 3 and the display status, with a flag for
        // order type 2.
        return OrderHelper.buildStatusLabel(this, 3, order.getDisplayStatus(), order.getType() == 2);
    }

    @Override
    protected int getQuantity() {
        return 0;
    }

    @Override
    protected double getTotalAmount() {
        return 0;
    }

    @Override
    protected long getRemainingMillis() {
        return 0;
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected ViewBinding createBinding() {
        binding = UmbrellaOrderDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initBinding() {
        // Binds only the base fields this layout has: no pay-now or replace-order buttons are
        // assigned, while the action text and the extra row are.
        swipeRefresh = binding.swipeRefresh;
        stateView = binding.stateView;

        statusText = binding.tvStatus;
        countdownView = binding.countdownView;

        feedbackButton = binding.btnFeedback;
        receiptButton = binding.btnReceipt;
        trackButton = binding.btnTrack;

        htmlLabel = binding.tvHtml;
        descriptionWebView = binding.webDescription;
        actionTextView = binding.tvAction;
        orderNoLabel = binding.tvOrderNo;
        orderNoCopyView = binding.btnCopyOrderNo;
        dateView = binding.tvDate;

        discountGroup = binding.layoutDiscount;
        discountView = binding.tvDiscount;
        extraGroup = binding.layoutExtra;
        extraView = binding.tvExtra;
    }

    @Override
    protected boolean isPayNowVisible() {
        return false;
    }

    @Override
    protected String getExtraText() {
        // The currency name becomes the prefix and the deposit amount is printed with two decimals
        // in US format, so "SGD" and 12.5 give "SGD 12.50"; without a name the extra row gets
        // null.
        if (!TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f", order.getTradingDepositAmount());
        }
        return null;
    }

    @Override
    protected void onExtraAction() {

    }
}
