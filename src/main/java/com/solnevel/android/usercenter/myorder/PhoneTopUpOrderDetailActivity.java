/*
 * Shows a phone top-up order's detail screen by filling in the hooks of
 * BaseOrderDetailActivityNew. createBinding inflates the layout, and initBinding hands its views
 * to the base class fields. getOrderObservable fetches the order through TopUpApi, and bindData
 * stores it. bindOrderData and the other getters read that stored order, so they need bindData to
 * have run first. The order status decides which actions are offered, and a RefreshOrderEvent on
 * the EventBus reloads the order.
 */
package com.solnevel.android.usercenter.myorder;

import com.bumptech.glide.Glide;
import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.usercenter.activity.ActivityBalanceAccount;
import com.solnevel.lottery.R;

import java.util.Locale;

import databinding.PhoneTopupOrderDetailBinding;

import deeplink.DeepLinkRouter;

import app.ui.OrderHelper;

import app.network.ApiClient;

import app.helper.UrlHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneTopUpOrderDetailActivity extends BaseOrderDetailActivityNew<TopUpProductOrder> {
    private PhoneTopupOrderDetailBinding binding;
    /**
     * Set only by bindData; every override that reads it needs an order already bound.
     */
    private TopUpProductOrder order;

    /**
     * Stores the order numbers, list status and back-to-home flag as extras under these keys;
     * launchForOrderNo passes null and 0 for the two list-side values.
     */
    public static void launch(Context context, String orderNo, String orderNoFromOrders, int status, boolean isBackToAppHome) {
        Intent intent = new Intent(context, PhoneTopUpOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", status);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    @Override
    protected void onReplace() {
        // Does nothing when the order has no replace-order scheme.
        if (!TextUtils.isEmpty(order.getReplaceOrderScheme())) {
            DeepLinkRouter.launchUriDefault(this,
                    Uri.parse(order.getReplaceOrderScheme()));
        }
    }

    @Override
    protected void bindOrderData() {
        super.bindOrderData();

        // Statuses 4 and 5 swap the feedback button for the refund feedback button, which also
        // leads to onFeedback.
        if (order.getStatus() == 4 ||
                order.getStatus() == 5) {
            binding.refundFeedbackButton.setVisibility(View.VISIBLE);
            binding.refundFeedbackButton.setOnClickListener(this::onFeedbackClick);
            binding.feedbackButton.setVisibility(View.GONE);
        } else {
            binding.refundFeedbackButton.setVisibility(View.GONE);
            binding.feedbackButton.setVisibility(View.VISIBLE);
        }

        // Hidden first so a rebind after the status moves away from 5 does not leave it visible.
        binding.balanceAccountButton.setVisibility(View.GONE);
        if (order.getStatus() == 5) {
            binding.balanceAccountButton.setVisibility(View.VISIBLE);
            binding.balanceAccountButton.setOnClickListener(PhoneTopUpOrderDetailActivity::onBalanceAccountClick);
        }

        Photo photo = order.getCoverPhoto();
        // A missing photo or empty URL clears the cover image instead of keeping an old one.
        if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
            Glide.with(this)
                    .load(photo.getUrl())
                    .centerCrop()
                    .into(binding.coverImage);
        } else {
            binding.coverImage.setImageDrawable(null);
        }

        binding.titleText.setText(order.getTitle());
        binding.phoneNoText.setText(String.format(Locale.US, "%s%s",
                getString(R.string.order_phone_prefix),
                order.getPhoneNoFormatted()));

        binding.totalAmountText.setText(getString(R.string.order_price, getTotalAmount()));
        binding.quantityText.setText(getString(R.string.order_quantity, order.getQuantity()));
        // The voucher row appears only for an amount above zero.
        if (order.getVoucherAmount() > 0) {
            binding.voucherLayout.setVisibility(View.VISIBLE);
            binding.voucherAmountText.setText(getString(R.string.order_voucher_amount, order.getVoucherAmount()));
        } else {
            binding.voucherLayout.setVisibility(View.GONE);
        }

        // The countdown text is shown only when the order carries a status message.
        if (!TextUtils.isEmpty(order.getStatusMsg())){
            showCountdownText(order.getStatusMsg());
        }
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Status 1 gives PAY; 4, 5 and 7 give NONE; any other status, for example 2 or 3, gives
        // REPLACE_ORDER.
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else if (order.getStatus() == 4 ||
                order.getStatus() == 5 ||
                order.getStatus() == 7) {
            return PayWidgetStatus.NONE;
        } else {
            return PayWidgetStatus.REPLACE_ORDER;
        }
    }

    @Override
    protected String getExtraText() {
        // No extra line for status 1 or 4, or when the currency name is empty. Otherwise a name X
        // with amount 12.5 yields "X 12.50".
        if (order.getStatus() == 1 ||
                order.getStatus() == 4 ||
                TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return null;
        }

        return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f",
                order.getTradingAmount());
    }

    @Override
    protected void initBinding() {
        // Copies the inflated binding's views into the base class fields, so createBinding must
        // have run first.
        swipeRefresh = binding.swipeRefresh;
        stateView = binding.stateView;
        statusText = binding.statusText;
        countdownView = binding.countdownView;
        payNowButton = binding.payNowButton;
        paymentButton = binding.paymentButton;
        receiptButton = binding.receiptButton;
        replaceOrderButton = binding.replaceOrderButton;
        feedbackButton = binding.feedbackButton;
        extraActionButton = binding.extraActionButton;
        trackButton = binding.trackButton;
        htmlLabel = binding.htmlLabel;
        descriptionWebView = binding.descriptionWebView;
        actionTextView = binding.actionTextView;
        orderNoLabel = binding.orderNoLabel;
        orderNoCopyView = binding.orderNoCopyView;
        dateView = binding.dateView;
        totalView = binding.totalView;
        discountGroup = binding.discountGroup;
        discountView = binding.discountView;
        extraGroup = binding.extraGroup;
        extraView = binding.extraView;
    }

    @Override
    protected boolean isPayNowVisible() {
        // Pay-now shows only when the order has a PayNow and its status is 1 or 4.
        return getPayNow() != null &&
                (order.getStatus() == 1 ||
                        order.getStatus() == 4);
    }

    private void onFeedbackClick(View v) {
        onFeedback();
    }

    /**
     * Static because it needs nothing but the clicked view's context.
     */
    private static void onBalanceAccountClick(View v) {
        ActivityBalanceAccount.start(v.getContext());
    }

    public static void launchForOrderNo(Context context, String orderNo, boolean isBackToAppHome) {
        launch(context, orderNo, null, 0, isBackToAppHome);
    }

    @Override
    protected void loadOrder(boolean showLoading) {
        // Always reloads by the orderNo field.
        refreshOrder(orderNo, showLoading);
    }

    @Override
    protected void onExtraAction() {
        // The extra action opens the privacy policy page in a web view.
        ActivityWebView.startWithUrl(this, UrlHelper.getPrivacyUrl(this), getString(R.string.privacy_policy_title));
    }

    @Override
    protected void onFeedback() {
        // Opens feedback tagged "topup" for this order's number, with an empty second argument.
        ActivityFeedback.startForOrder(this, "topup",
                "", order.getOrderNo());
    }

    @Override
    protected void onTrack() {
        DeepLinkRouter.openTopUpPayment(this, order);
    }

    @Override
    protected String getTrackingNo() {
        // The tracking number shown is the order's customer service value.
        return order.getCustomerService();
    }

    @Override
    protected Observable<TopUpProductOrder> getOrderObservable(String orderNo) {
        return ApiClient.getService(TopUpApi.class)
                .getOrder(orderNo);
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected void bindData(TopUpProductOrder order) {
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
    protected CharSequence getStatusText() {
        // Uses business line code 2, the same code the order list uses for top-up rows.
        return OrderHelper.buildStatusLabel(this,
                2,
                order.getStatus());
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
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    /**
     * Runs on the main thread, so the reload may touch views, and it always shows the loading
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        refreshOrder(orderNo, true);
    }

    @Override
    protected long getRemainingMillis() {
        return order.getRemainingTime();
    }

    @Override
    protected ViewBinding createBinding() {
        // Keeps the binding in a field for later view access as well as returning it.
        binding = PhoneTopupOrderDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * The default action opens the top-up screen.
     */
    @Override
    protected void onDefaultAction() {
        DeepLinkRouter.openTopUp(this);
    }
}
