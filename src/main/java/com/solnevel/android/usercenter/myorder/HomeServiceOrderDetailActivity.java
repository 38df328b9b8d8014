/*
 * Shows the detail page of one home-service aircon order on top of the shared order-detail base
 * class, which owns the common views and the refresh flow. Each load first fetches the aircon
 * configuration and keeps it in airconConfig, and only then asks the base to refresh the order.
 * bindData keeps the fetched order in the order field, and bindOrderData fills the
 * service-specific sections from both values. The action buttons and the QR-code block change with
 * the order status and with whether the order is receivable. Finishing an order calls the service
 * and, on success, reruns the whole load, configuration included.
 */
package com.solnevel.android.usercenter.myorder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;


import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.AirconOption;
import com.solnevel.android.restfulapi.poi.model.AirconOptionData;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.review.ui.RatingbarReviewActivity;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import app.gallery.ImageGalleryBuilder;

import app.network.ApiClient;
import databinding.HomeServiceOrderBinding;
import app.helper.DialogHelper;
import app.icons.DimensionUtils;
import app.image.ImageLoader;
import app.ui.CardNumberFormatter;
import app.ui.OrderHelper;
import app.ui.PhotoAdapter;

import deeplink.DeepLinkRouter;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class HomeServiceOrderDetailActivity extends BaseOrderDetailActivityNew<HomeServiceOrder> {

    /**
     * Assigned in createBinding. initBinding and every view update read from it, so createBinding
     * has to run before them.
     */
    protected HomeServiceOrderBinding binding;

    /**
     * Set only by bindData. Every getter below dereferences it, so they may be called only after a
     * fetched order has been bound.
     */
    private HomeServiceOrder order;

    /**
     * Holds the result of the configuration request in loadOrder and stays null until that request
     * succeeds. Until then the row-title getters and the quantity title yield null.
     */
    private AirconConfig airconConfig;

    /**
     * Opens the page with no source list and status 0, passing those defaults on to start.
     */
    public static void startWithOrderNo(Context context, String orderNo, boolean isBackToAppHome) {
        start(context, orderNo, null, 0, isBackToAppHome);
    }

    /**
     * Puts the four values into the intent under fixed string keys and launches from the given
     * context. The keys are the same ones MartOrderDetailActivity uses, so both pages are started
     * the same way.
     */
    public static void start(Context context, String orderNo, String fromOrders, int orderStatus,
                                    boolean isBackToAppHome) {
        Intent starter = new Intent(context, HomeServiceOrderDetailActivity.class);
        starter.putExtra("extra_order_no", orderNo);
        starter.putExtra("extra_order_no_from_orders", fromOrders);
        starter.putExtra("extra_order_status_from_orders", orderStatus);
        starter.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(starter);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = HomeServiceOrderBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Points the shared base fields at this layout's views, so base-class code that uses those
     * fields works on this layout. The photo list gets an 8 dp empty gap between items instead of
     * a drawn line.
     */
    @Override
    protected void initBinding() {
        swipeRefresh = binding.swipeRefreshLayout;
        stateView = binding.stateView;
        statusText = binding.tvStatus;
        countdownView = binding.tvCountdown;
        payNowButton = binding.btnPayNow;
        paymentButton = binding.btnPayment;
        replaceOrderButton = binding.btnReplaceOrder;
        receiptButton = binding.btnReceipt;
        trackButton = binding.btnTrack;
        feedbackButton = binding.btnFeedback;
        htmlLabel = binding.tvHtmlLabel;
        descriptionWebView = binding.webDescription;
        actionTextView = binding.tvAction;
        orderNoLabel = binding.tvOrderNo;
        orderNoCopyView = binding.tvCopyOrderNo;
        dateView = binding.tvDate;
        totalView = binding.tvTotal;
        discountGroup = binding.layoutDiscount;
        discountView = binding.tvDiscount;
        extraGroup = binding.layoutExtra;
        extraView = binding.tvExtra;
        new DividerBuilder(this)
                .size(DimensionUtils.dpToPx(this, 8F))
                .asSpace()
                .build()
                .addTo(binding.rvPhotos);
    }

    @Override
    protected void loadOrder(boolean loading) {
        // Requests the configuration first and forwards the loading flag to onConfigLoaded, so the
        // order itself is requested only after the configuration arrives. The subscription is
        // registered with disposeOnDestroy.
        disposeOnDestroy(ApiClient.getService(HomeServiceApi.class)
                .getHomeServiceAirconConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this.onConfigLoaded(loading, result), this::onConfigError)
        );
    }

    @Override
    protected void bindOrderData() {
        super.bindOrderData();
        // Counts the actions already placed on btnAction. It can only reach 1, when the order is
        // receivable, and the status branches below use it to decide whether btnAction is still
        // free.
        int enableBtnCount = 0;
        if (order.isReceivable()) {
            binding.btnAction.setVisibility(View.VISIBLE);
            enableBtnCount++;
            binding.btnAction.setText(R.string.usercenter_cancel_change_address);
            binding.btnAction.setOnClickListener(this::onCancelClick);
        }
        // For status 3, a receivable order keeps btnAction for cancelling and shows a separate
        // rate button. Otherwise btnAction itself becomes rate-again and btnRate is hidden.
        if (order.getStatus() == 3) {
            if (enableBtnCount != 0) {
                binding.btnRate.setOnClickListener(this::onRateClick);
                binding.btnRate.setVisibility(View.VISIBLE);
            } else {
                binding.btnAction.setVisibility(View.VISIBLE);
                binding.btnAction.setText(R.string.usercenter_rate_again);
                binding.btnAction.setOnClickListener(this::onRateAgainClick);
                binding.btnRate.setVisibility(View.GONE);
            }
            binding.btnFeedback.setVisibility(View.VISIBLE);
        } else if (order.getStatus() == 4
                || order.getStatus() == 5) {
            // For status 4 or 5, when btnAction is already taken, feedback moves to btnFeedback
            // with the support handler. Otherwise btnAction becomes the feedback button and
            // btnFeedback is hidden, so only one feedback entry appears.
            if (enableBtnCount != 0) {
                binding.btnFeedback.setOnClickListener(this::onSupportClick);
                binding.btnFeedback.setVisibility(View.VISIBLE);
            } else {
                binding.btnAction.setVisibility(View.VISIBLE);
                binding.btnAction.setText(R.string.usercenter_feedback);
                binding.btnAction.setOnClickListener(this::onFeedbackClick);
                binding.btnFeedback.setVisibility(View.GONE);
            }
            binding.btnRate.setVisibility(View.GONE);
        } else {
            // For any other status, btnAction stays visible only when the receivable cancel action
            // was placed on it.
            binding.btnAction.setVisibility(enableBtnCount == 0 ? View.GONE : View.VISIBLE);
            binding.btnRate.setVisibility(View.GONE);
            binding.btnFeedback.setVisibility(View.VISIBLE);
        }

        // 优惠券
        if (order.getVoucherAmount() > 0) {
            binding.layoutVoucher.setVisibility(View.VISIBLE);
            binding.tvVoucher.setText(getString(R.string.usercenter_discount_str, order.getVoucherAmount()));
        } else {
            binding.layoutVoucher.setVisibility(View.GONE);
        }

        binding.layoutQrCode.setVisibility(View.VISIBLE);
        binding.tvCode.setText(CardNumberFormatter.groupDigits(order.getCode()));
        // Status 2 or 6 loads the QR image at full size and makes it open the gallery. Status 3
        // swaps in a check icon, removes the click listener and disables the code text. Any other
        // status hides the whole QR block, even though the code text was already filled.
        if (order.getStatus() == 2
                || order.getStatus() == 6) {
            ImageLoader.with(this)
                    .fromUrl(order.getQcodeUrl())
                    .useOriginalImage()
                    .into(binding.ivQrCode);
            binding.ivQrCode.setOnClickListener(this::onPhotoClick);
            binding.tvCode.setEnabled(true);
        } else if (order.getStatus() == 3) {
            binding.ivQrCode.setImageResource(R.drawable.ic_good_green);
            binding.ivQrCode.setOnClickListener(null);
            binding.tvCode.setEnabled(false);
        } else {
            binding.layoutQrCode.setVisibility(View.GONE);
        }


        // 空调类型
        AirconOption airconType = order.getAirType();
        // Row titles come from the configuration, not from the order, so they are null when
        // airconConfig is not loaded. The row value is the chosen option's name. The service and
        // problem rows below follow the same rule.
        if (airconType != null) {
            binding.layoutAirconType.setVisibility(View.VISIBLE);
            binding.tvAirconTypeTitle.setText(getSecondaryOptionName());
            binding.tvAirconType.setText(airconType.getName());
        } else {
            binding.layoutAirconType.setVisibility(View.GONE);
        }

        AirconOption service = order.getService();
        if (service != null) {
            binding.layoutService.setVisibility(View.VISIBLE);
            binding.tvServiceTitle.setText(getPrimaryOptionName());
            binding.tvService.setText(service.getName());
        } else {
            binding.layoutService.setVisibility(View.GONE);
        }

        // 问题描述 AirconOption
        AirconOption problem = order.getProblem();
        if (problem != null) {
            binding.layoutProblem.setVisibility(View.VISIBLE);
            binding.tvProblemTitle.setText(getTertiaryOptionName());
            binding.tvProblem.setText(problem.getName());
        } else {
            binding.layoutProblem.setVisibility(View.GONE);
        }

        // The title is null without a configuration. The quantity is always shown as an integer
        // string.
        binding.tvQuantityTitle.setText(airconConfig != null ? airconConfig.getNoOfAirconValue() : null);
        binding.tvQuantity.setText(String.valueOf(order.getQuantity()));

        // 具体的问题描述
        String problemDetail = order.getDetails();
        // A null or empty detail text hides the details row.
        if (!TextUtils.isEmpty(problemDetail)) {
            binding.layoutDetails.setVisibility(View.VISIBLE);
            binding.tvDetails.setText(problemDetail);
        } else {
            binding.layoutDetails.setVisibility(View.GONE);
        }

        // 图片
        List<Photo> photos = order.getImages();
        // A null or empty photo list hides the list. Otherwise a new PhotoAdapter is set on every
        // bind.
        if (photos != null && !photos.isEmpty()) {
            binding.rvPhotos.setVisibility(View.VISIBLE);
            binding.rvPhotos.setAdapter(new PhotoAdapter(photos));
        } else {
            binding.rvPhotos.setVisibility(View.GONE);
        }


        // 地址
        Address address = order.getAddressInfo();
        if (address != null) {
            binding.layoutAddress.setVisibility(View.VISIBLE);
            // The address is shown read-only, with no title and no edit button.
            binding.addressView.setTitleVisible(false);
            binding.addressView.setEditButtonVisible(false);
            binding.addressView.bindAddress(address, true, AddressView.AddressDisplayType.ADDRESS);
        } else {
            binding.layoutAddress.setVisibility(View.GONE);
        }

        // 订单备注
        StringBuilder remarkBuilder = new StringBuilder();
        // Builds the remark from the service date and the service-time option name, skipping each
        // one when it is missing. For example, date "D" and time "T" give "D T", the time alone
        // gives " T", and with neither the empty builder still goes into the remark format.
        String remark = order.getServiceDate();
        if (!TextUtils.isEmpty(remark)) {
            remarkBuilder.append(remark);
        }
        AirconOption serviceTime = order.getServiceTime();
        if (serviceTime != null) {
            String serviceTimeName = serviceTime.getName();
            if (!TextUtils.isEmpty(serviceTimeName)) {
                remarkBuilder.append(" ").append(serviceTimeName);
            }
        }
        binding.tvRemark.setText(getString(R.string.usercenter_remark_str, remarkBuilder));
    }

    /**
     * Returns the title of the configuration's service group, or null when the configuration or
     * that group is missing. The two getters below do the same for aircon type and problem.
     */
    private String getPrimaryOptionName() {
        if (airconConfig != null) {
            AirconOptionData service = airconConfig.getService();
            if (service != null) {
                return  service.getTitle();
            }
        }
        return null;
    }

    private String getSecondaryOptionName() {
        if (airconConfig != null) {
            AirconOptionData airconType = airconConfig.getAirconType();
            if (airconType != null) {
                return airconType.getTitle();
            }
        }
        return null;
    }

    private String getTertiaryOptionName() {
        if (airconConfig != null) {
            AirconOptionData problem = airconConfig.getProblem();
            if (problem != null) {
                return problem.getTitle();
            }
        }
        return null;
    }

    /**
     * Opens the gallery on a one-item list holding only the QR URL, starting at position 0.
     */
    private void onPhotoClick(View view) {
        ArrayList<Image> images = new ArrayList<>();
        Image image = new Image();
        image.setUrl(order.getQcodeUrl());
        images.add(image);

        ImageGalleryBuilder
                .getInstance().builder()
                .setImages(images)
                .setPosition(0)
                .build()
                .start(view.getContext());
    }

    private void onCancelClick(View view) {
        showCancelDialog();
    }

    /**
     * Both rate handlers open the same review screen for the order's home-service id. They differ
     * only in which button calls them.
     */
    private void onRateClick(View view) {
        RatingbarReviewActivity.start(this, order.getHomeserviceId());
    }

    private void onRateAgainClick(View view) {
        RatingbarReviewActivity.start(this, order.getHomeserviceId());
    }

    /**
     * Both onSupportClick and onFeedbackClick end in onFeedback.
     */
    private void onSupportClick(View view) {
        onFeedback();
    }

    private void onFeedbackClick(View view) {
        onFeedback();
    }

    /**
     * The negative button has no listener and only dismisses the dialog. The positive button leads
     * to cancelOrder.
     */
    private void showCancelDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.usercenter_finish_order_title)
                .setMessage(R.string.usercenter_finish_order_message)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, this::onCancelConfirmed)
                .show();
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        cancelOrder();
    }

    /**
     * The loading dialog is shown before the request, and each result handler hides it again.
     */
    private void cancelOrder() {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(HomeServiceApi.class)
                .finishOrder(order.getOrderNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelSuccess, this::onCancelError));
    }

    /**
     * Takes no arguments because the finish request reports completion without a value.
     * loadOrder(false) fetches the configuration again and then the order.
     */
    private void onCancelSuccess() throws Exception {
        hideLoadingDialog();
        loadOrder(false);
    }

    /**
     * The throwable is not inspected. A generic error dialog is shown and the current data stays
     * on screen.
     */
    private void onCancelError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    /**
     * The configuration is stored before refreshOrder, so the title getters see it during the
     * binding that follows. The loading flag is the one given to loadOrder.
     */
    private void onConfigLoaded(boolean loading, AirconConfig result) throws Exception {
        airconConfig = result;
        refreshOrder(orderNo, loading);
    }

    /**
     * When the configuration request fails, the error state is shown and the order is never
     * requested.
     */
    private void onConfigError(Throwable throwable) throws Exception {
        showError();
    }

    /**
     * Opens the aircon service entry through the deep-link router.
     */
    @Override
    protected void onDefaultAction() {
        DeepLinkRouter.openAircon(this);
    }

    /**
     * Left empty, so the extra action does nothing on this page.
     */
    @Override
    protected void onExtraAction() {
    }

    @Override
    public Observable<HomeServiceOrder> getOrderObservable(String orderNo) {
        return ApiClient.getService(HomeServiceApi.class).getOrder(orderNo);
    }

    /**
     * Only stores the order. The view work happens in bindOrderData.
     */
    @Override
    protected void bindData(HomeServiceOrder order) {
        this.order = order;
    }

    @Override
    protected long getCreateTime() {
        return order.getCreateTime();
    }

    @Override
    protected int getQuantity() {
        return order.getQuantity();
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected long getRemainingMillis() {
        return order.getRemainingTime();
    }

    /**
     * Passes the fixed value 8 together with the status to pick the label.
     */
    @Override
    public CharSequence getStatusText() {
        return OrderHelper.buildStatusLabel(this, 8, order.getStatus());
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected double getTotalAmount() {
        return order.getTotalAmount();
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    /**
     * Returns a value for any status other than 1 and 4 when a currency name exists, and null
     * otherwise. Locale.US keeps a dot as the decimal separator, so name "X" and amount 12.5 give
     * "X 12.50".
     */
    @Override
    protected String getExtraText() {
        if (order.getStatus() != 1 &&
                order.getStatus() != 4 &&
                !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f",
                    order.getTradingAmount());
        } else {
            return null;
        }
    }

    /**
     * True only when a pay-now object exists and the status is 1 or 4.
     */
    @Override
    protected boolean isPayNowVisible() {
        return getPayNow() != null && (order.getStatus() == 1
                || order.getStatus() == 4);
    }

    /**
     * Status 1 maps to PAY, 4 and 5 map to NONE, and every other status maps to REPLACE_ORDER.
     */
    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else if (order.getStatus() == 4
                || order.getStatus() == 5) {
            return PayWidgetStatus.NONE;
        }
        return PayWidgetStatus.REPLACE_ORDER;
    }

    /**
     * The order's customer-service field serves as the tracking number.
     */
    @Override
    protected String getTrackingNo() {
        return order.getCustomerService();
    }

    /**
     * Tags the feedback with "homeservice", an empty second value and the order number.
     */
    @Override
    protected void onFeedback() {
        ActivityFeedback.start(this,
                "homeservice",
                "", order.getOrderNo());
    }

    /**
     * Opens the home-service payment deep link with the whole order.
     */
    @Override
    protected void onTrack() {
        DeepLinkRouter.openHomeServicePayment(this, order);
    }
}
