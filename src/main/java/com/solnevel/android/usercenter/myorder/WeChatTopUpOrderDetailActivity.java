/*
 * Shows a WeChat top-up order by filling in the hooks of the shared order-detail base class from
 * one TopUpProductOrder. Loading goes through refreshOrder with the observable from the top-up
 * API. Each loaded order is stored by bindData, and the other hooks read it, so they rely on
 * bindData having run first. bindOrderData adds this layout's own views after the base pass: the
 * attachment or support buttons chosen by status, the cover image, the title, the amount, the
 * quantity and the voucher. A RefreshOrderEvent on the main thread reloads the order with progress
 * shown.
 */
package com.solnevel.android.usercenter.myorder;

import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.image.ImageLoader;
import app.network.ApiClient;
import databinding.WeChatTopUpOrderDetailBinding;
import app.ui.OrderHelper;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.topup.api.WeChatTopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class WeChatTopUpOrderDetailActivity extends BaseOrderDetailActivityNew<TopUpProductOrder> {

    /**
     * Puts the order number, the list-side order number and status, and the back-to-home flag into
     * extras under fixed keys, then starts the activity from the given context.
     */
    public static void start(Context context, String orderNo, String orderNoFromOrders,
            int statusFromOrders, boolean isBackToAppHome) {
        Intent intent = new Intent(context, WeChatTopUpOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", statusFromOrders);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    public static void startByOrderNo(Context context, String orderNo, boolean isBackToAppHome) {
        // With no list to come from, it passes a null list order number and status 0.
        start(context, orderNo, null, 0, isBackToAppHome);
    }

    private WeChatTopUpOrderDetailBinding binding;
    private TopUpProductOrder order;

    @Override
    protected ViewBinding createBinding() {
        // Kept in a field because initBinding and bindOrderData read it, so this must run before
        // both.
        binding = WeChatTopUpOrderDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initBinding() {
        // Points the base class's shared view fields at this layout's views.
        swipeRefresh = binding.swipeRefresh;
        stateView = binding.stateView;
        statusText = binding.statusText;
        countdownView = binding.countdownView;
        payNowButton = binding.payNowButton;
        paymentButton = binding.paymentButton;
        replaceOrderButton = binding.replaceOrderButton;
        feedbackButton = binding.feedbackButton;
        receiptButton = binding.receiptButton;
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
    protected void bindData(TopUpProductOrder order) {
        // Every getter below reads this field, so none of them may run before an order has been
        // bound.
        this.order = order;
    }

    @Override
    protected void loadOrder(boolean showProgress) {
        refreshOrder(orderNo, showProgress);
    }

    @Override
    protected CharSequence getStatusText() {
        return OrderHelper.buildStatusLabel(this, 4, order.getStatus());
    }

    @Override
    protected double getTotalAmount() {
        return order.getTotalAmount();
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getStatusMsg();
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected void onFeedback() {
        ActivityFeedback.startForEntity(this, "wechat_topup", "", order.getOrderNo());
    }

    @Override
    protected boolean isPayNowVisible() {
        // Needs a PayNow object and status 1 or 4. Any other status hides it even when PayNow is
        // present.
        return getPayNow() != null && (order.getStatus() == 1
                || order.getStatus() == 4);
    }

    @Override
    protected long getRemainingMillis() {
        return order.getRemainingTime();
    }

    @Override
    protected long getCreateTime() {
        return order.getCreateTime();
    }

    @Override
    protected String getTrackingNo() {
        return order.getCustomerService();
    }

    @Override
    protected void onTrack() {
        DeepLinkRouter.openTopUpWechatPayment(this, order);
    }

    @Override
    protected void onDefaultAction() {
        DeepLinkRouter.openWechatPayment(this);
    }

    @Override
    protected void onExtraAction() {
    }

    @Override
    protected String getExtraText() {
        // Statuses 1 and 4, or a missing currency name, give null.
        if (order.getStatus() != 1
                && order.getStatus() != 4
                && !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            // The currency name becomes the format prefix. For example, name "RMB" with amount
            // 88.5 gives "RMB 88.50".
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f",
                    order.getTradingAmount());
        }
        return null;
    }

    @Override
    protected void bindOrderData() {
        // The base binding runs first, and everything below adjusts views specific to this layout.
        super.bindOrderData();
        // Defaults are reset on each bind, so after a reload a status change cannot leave an
        // earlier button state showing.
        binding.supportButton.setVisibility(View.GONE);
        binding.feedbackButton.setVisibility(View.VISIBLE);
        binding.attachmentLayout.setVisibility(View.GONE);
        // Status 3 with a ticket URL shows the attachment entry. Status 4 or 5 swaps feedback for
        // support, and both buttons lead to onFeedback.
        if (order.getStatus() == 3
                && !TextUtils.isEmpty(order.getTicketUrl())) {
            binding.attachmentLayout.setVisibility(View.VISIBLE);
            binding.attachmentButton.setOnClickListener(this::onAttachmentClick);
        } else if (order.getStatus() == 4
                || order.getStatus() == 5) {
            // Replaces the regular feedback button with a support entry
            binding.supportButton.setVisibility(View.VISIBLE);
            binding.supportButton.setText(R.string.contact_support);
            binding.supportButton.setOnClickListener(this::onFeedbackClick);
            binding.feedbackButton.setVisibility(View.GONE);
        }
        // With no cover URL the image is cleared, so the image from an earlier load is not kept.
        Photo coverPhoto = order.getCoverPhoto();
        if (coverPhoto != null && !TextUtils.isEmpty(coverPhoto.getUrl())) {
            ImageLoader.withActivity(this)
                    .fromUrl(coverPhoto.getUrl())
                    .useOriginalImage()
                    .into(binding.coverImage);
        } else {
            binding.coverImage.setImageDrawable(null);
        }
        binding.titleText.setText(order.getTitle());
        binding.amountText.setText(getString(R.string.total_amount_format, getTotalAmount()));
        binding.quantityText.setText(getString(R.string.quantity_format, order.getQuantity()));
        if (order.getVoucherAmount() > 0) {
            binding.voucherLayout.setVisibility(View.VISIBLE);
            binding.voucherText.setText(getString(R.string.voucher_amount_format, order.getVoucherAmount()));
        } else {
            binding.voucherLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getTips())) {
            // Runs after the base pass, so non-empty tips are handed to setDescriptionHtml last.
            setDescriptionHtml(order.getTips());
        }
    }

    private void onAttachmentClick(View view) {
        // Image files are shown directly, anything else is opened as a document
        if (order.getTicketUrl().matches(".*?(jpg|JPG|jpeg|JPEG|png|PNG|webp|WEBP|gif|GIF|bmp|BMP)")) {
            ActivityWebView.startWithUrl(view.getContext(), order.getTicketUrl(), null);
        } else {
            ActivityWebView.Options options = new ActivityWebView.Options();
            options.setUrl(order.getTicketUrl());
            options.setDocumentUrl(true);
            ActivityWebView.startWithOptions(view.getContext(), options);
        }
    }

    private void onFeedbackClick(View view) {
        onFeedback();
    }

    @Override
    protected Observable<TopUpProductOrder> getOrderObservable(String orderNo) {
        return ApiClient.getService(WeChatTopUpApi.class)
                .getOrder(orderNo);
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Status 1 gives PAY; 4, 5 or 7 give NONE; every other status gives REPLACE_ORDER.
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else if (order.getStatus() == 4
                || order.getStatus() == 5
                || order.getStatus() == 7){
            return PayWidgetStatus.NONE;
        } else {
            return PayWidgetStatus.REPLACE_ORDER;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        refreshOrder(orderNo, true);
    }

    @Override
    protected int getQuantity() {
        return order.getQuantity();
    }
}
