/*
 * Shows one remittance order. loadOrder first fetches the remittance options on a background
 * thread and keeps them; only then does it hand the order number to the base class's refreshOrder,
 * which uses getOrderObservable and bindData. bindData stores the order in a field that
 * bindOrderData and most overrides read, so the order must be bound before any of them run.
 * bindOrderData fills the sender, receiver, fee and amount views. It also picks which of the help,
 * feedback and send-to-WeChat buttons appear, based on the order status, the receiver type and the
 * lookup tables in the options.
 */
package com.solnevel.android.usercenter.myorder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.review.databinding.RemittanceOrderDetailBinding;
import deeplink.DeepLinkRouter;
import app.helper.UrlHelper;
import app.network.ApiClient;
import app.ui.OrderHelper;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.DateFormatter;

import com.solnevel.android.core.app.SocialSdkHelper;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.common.model.NameValue;
import com.solnevel.android.restfulapi.common.model.Options;
import com.solnevel.android.restfulapi.common.model.SupportCountry;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrder;
import com.solnevel.android.restfulapi.payment.model.RemittanceReceiver;
import com.solnevel.android.restfulapi.payment.model.RemittanceSender;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.lottery.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;


import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


public class RemittanceOrderDetailActivity extends BaseOrderDetailActivityNew<RemittanceOrder> {

    /**
     * Set in createBinding and read by initBinding and bindOrderData, so createBinding has to run
     * before either of them.
     */
    private RemittanceOrderDetailBinding binding;
    /**
     * Options returned by getRemittanceOptions and stored by applyOptions before the order request
     * starts; describeSender and describeReceiver look up id type names and bank names in them.
     */
    private Options options;
    /**
     * The last order passed to bindData; it is null until the first load succeeds, and most
     * overrides below dereference it.
     */
    private RemittanceOrder order;

    /**
     * Puts the four values under the extra keys this activity is launched with, then starts it
     * from the caller's context.
     */
    public static void start(final Context context, final String orderNo, final String orderNoFromOrders, final int orderStatusFromOrders, final boolean isBackToAppHome) {
        Intent intent = new Intent(context, RemittanceOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    /**
     * Launches with no order number from the order list and with status 0.
     */
    public static void startSimple(final Context context, final String orderNo, final boolean isBackToAppHome) {
        start(context, orderNo, null, 0, isBackToAppHome);
    }

    /**
     * Groups thousands and keeps at most two decimals without padding, using the default locale's
     * separators and DecimalFormat's default HALF_EVEN rounding; for example 1234567.891 gives
     * "1,234,567.89" and 1500.0 gives "1,500".
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,###.##").format(amount);
    }

    /**
     * Keeps up to four decimals and drops trailing zeros, so 4.56789f becomes "4.5679".
     */
    public static String formatRate(float rate) {
        return new DecimalFormat("#.####").format(rate);
    }

    /**
     * Runs on the main thread; the options are stored before refreshOrder so that the describe
     * methods can find them when the order is bound.
     */
    private void applyOptions(boolean isReloading, Options options) throws Exception {
        this.options = options;
        refreshOrder(orderNo, isReloading);
    }

    @Override
    protected void bindOrderData() {
        super.bindOrderData();
        // Statuses 4 and 5 replace the feedback button with the help button, whose click also ends
        // in onFeedback.
        if (order.getStatus() == 4 || order.getStatus() == 5) {
            binding.btnHelp.setVisibility(View.VISIBLE);
            binding.btnHelp.setOnClickListener(this::onShareClicked);
            binding.btnFeedback.setVisibility(View.GONE);
        } else {
            binding.btnHelp.setVisibility(View.GONE);
            binding.btnFeedback.setVisibility(View.VISIBLE);
        }

        // The send-to-WeChat button appears only for receiver type 2 at status 2 when there is a
        // receiving guide to share, and it then takes the place of the replace-order button.
        if (order.getReceiver() != null &&
                order.getReceiver().getType() == 2 &&
                order.getStatus() == 2 &&
                !TextUtils.isEmpty(order.getGuideForReceiving())) {
            binding.btnSendToWechat.setVisibility(View.VISIBLE);
            binding.btnSendToWechat.setOnClickListener(this::onSendToWeChatClicked);
            replaceOrderButton.setVisibility(View.GONE);
        } else {
            binding.btnSendToWechat.setVisibility(View.GONE);
        }

        RemittanceSender sender = order.getSender();
        // A missing sender or receiver leaves the name and id views empty rather than failing.
        binding.tvSenderName.setText(sender != null ? sender.getName() : null);
        binding.tvSenderId.setText(sender != null ? describeSender() : null);

        binding.tvSenderAmount.setText((getString(R.string.amountFormat, formatAmount(order.getSenderAmount()))));

        RemittanceReceiver receiver = order.getReceiver();
        binding.tvReceiverName.setText(receiver != null ? receiver.getName() : null);
        binding.tvReceiverAccount.setText(receiver != null ? describeReceiver(receiver) : null);

        binding.tvExchangeRate.setText(getString(R.string.exchangeRateFormat, formatRate(order.getExchangeRate()), order.getReceiverCurrency()));
        binding.tvPaymentFee.setText((getString(R.string.amountFormat, formatAmount(order.getPaymentFee()))));
        binding.tvRemittanceFee.setText((getString(R.string.amountFormat, formatAmount(order.getRemittanceFee()))));

        if (order.getVoucherAmount() > 0) {
            binding.layoutVoucher.setVisibility(View.VISIBLE);
            // The voucher is shown as a deduction: the amountFormat text with a leading "-".
            binding.tvVoucherAmount.setText(String.format(Locale.US, "-%s", getString(R.string.amountFormat, formatAmount(order.getVoucherAmount()))));
        } else {
            binding.layoutVoucher.setVisibility(View.GONE);
        }

        binding.tvPayAmount.setText((getString(R.string.amountFormat, formatAmount(order.getPayAmount()))));

        // A zero or negative receiver amount shows "-" followed by the currency, e.g. "- SGD",
        // instead of a number.
        if (order.getReceiverAmount() > 0) {
            binding.tvReceiverAmount.setText(String.format("%s %s", formatAmount(order.getReceiverAmount()), order.getReceiverCurrency()));
        } else {
            binding.tvReceiverAmount.setText(String.format("%s %s", "-", order.getReceiverCurrency()));
        }

        // getPayTime is read as epoch milliseconds.
        binding.tvPayTime.setText(DateFormatter.format(new Date(order.getPayTime()), "dd/MM/yyyy HH:mm"));
    }

    private String describeSender() {
        StringBuilder builder = new StringBuilder();
        RemittanceSender sender = order.getSender();
        if (sender != null) {
            // Finds the first id type in the options whose value equals the sender's id type and
            // puts its name before the id number. A match named "ID" with number "A123" gives "ID
            // A123"; no match gives just "A123"; with neither part the result is an empty string.
            int idNumberType = sender.getIdType();
            List<NameValue> idNumberTypes = options.getIdTypes();
            if (idNumberTypes != null && !idNumberTypes.isEmpty()) {
                for (NameValue item : idNumberTypes) {
                    if (idNumberType == item.getValue()) {
                        builder.append(item.getName());
                        builder.append(" ");
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(sender.getIdNumber())) {
                builder.append(sender.getIdNumber());
            }
        }
        return builder.toString();
    }

    private String describeReceiver(RemittanceReceiver receiver) {
        StringBuilder builder = new StringBuilder();
        // A type 2 receiver is described as the WeChat label plus the phone number, grouped by
        // AppUtils.groupDigits, in parentheses. Any other type is described as a bank name
        // followed by the account digits in parentheses.
        if (receiver.getType() == 2) {
            builder.append(getString(R.string.wechat));
            if (!TextUtils.isEmpty(receiver.getPhoneNumber())) {
                builder.append(" (");
                builder.append(AppUtils.groupDigits(receiver.getPhoneNumber(), 2));
                builder.append(")");
            }
        } else {
            if (options != null && !CollectionUtils.isEmpty(options.getSupportCountries())) {
                for (SupportCountry country : options.getSupportCountries()) {
                    // The break only leaves the inner loop over one country's banks, so every
                    // country that holds a bank with the receiver's value adds its name.
                    for (NameValue bank : country.getSupportBanks()) {
                        if (bank.getValue() == receiver.getBank()) {
                            if (!TextUtils.isEmpty(bank.getName())) {
                                builder.append(bank.getName());
                                builder.append(" ");
                            }
                            break;
                        }
                    }
                }
            }
            String bankAccount = receiver.getBankAccount();
            if (!TextUtils.isEmpty(bankAccount)) {
                // The account is reduced to its digits before grouping.
                String bankNumber = AppUtils.digitsOnly(bankAccount);
                bankNumber = AppUtils.groupDigits(bankNumber, 1);
                builder.append("(");
                builder.append(bankNumber);
                builder.append(")");
            }
        }
        return builder.toString();
    }

    /**
     * Handler for the help button; it opens the same feedback screen as onFeedback.
     */
    private void onShareClicked(View v) {
        onFeedback();
    }

    private void onSendToWeChatClicked(View v) {
        showShareConfirm();
    }

    /**
     * Asks for confirmation first; only the positive button calls shareToWeChat, and cancel just
     * closes the dialog.
     */
    private void showShareConfirm() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.sendToWechatTitle)
                .setMessage(R.string.sendToWechatMessage)
                .setPositiveButton(R.string.send, this::shareToWeChat)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void shareToWeChat(DialogInterface dialog, int which) {
        // The shared text combines the sender name with the order's receiving guide, which
        // bindOrderData required to be non-empty before showing this button.
        final String wxText = getString(R.string.wechatShareText, order.getSender().getName(), order.getGuideForReceiving());
        final WXTextObject object = new WXTextObject(wxText);
        final WXMediaMessage message = new WXMediaMessage();
        message.description = getString(R.string.wechatShareDescription, order.getSender().getName());
        message.mediaObject = object;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // WXSceneSession sends the message into a WeChat chat chosen by the user.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        IWXAPI api = SocialSdkHelper.getWxApi();
        // If SocialSdkHelper has no SDK instance, the tap does nothing.
        if (api != null) {
            api.sendReq(req);
        }
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Statuses 1, 2, 4 and 5 show no pay widget; every other status offers to replace the
        // order.
        if (order.getStatus() == 1 ||
                order.getStatus() == 2 ||
                order.getStatus() == 4 ||
                order.getStatus() == 5) {
            return PayWidgetStatus.NONE;
        } else {
            return PayWidgetStatus.REPLACE_ORDER;
        }
    }

    @Override
    protected void onTrack() {

    }

    @Override
    protected void onDefaultAction() {
        RemittanceReceiver receiver = order.getReceiver();
        // Opens the transfer home for the receiver's type, falling back to type 1 when the order
        // has no receiver.
        DeepLinkRouter.openTransferHome(this, receiver != null ? receiver.getType() : 1);
    }

    @Override
    protected void onFeedback() {
        // The feedback screen gets the category "remittance", an empty second argument and the
        // order number.
        ActivityFeedback.start(
                this,
                "remittance",
                "",
                orderNo);
    }

    @Override
    protected void bindData(RemittanceOrder order) {
        this.order = order;
    }

    // The remittance options are needed to describe the sender and receiver, so they are fetched before the order.
    @Override
    protected void loadOrder(boolean isReloading) {
        // If the options request fails, onLoadError shows the error state and no order request is
        // made. The subscription is handed to disposeOnDestroy.
        disposeOnDestroy(
                ApiClient
                        .getService(TopUpApi.class)
                        .getRemittanceOptions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(options -> applyOptions(isReloading, options), error -> onLoadError(error))
        );
    }

    private void onLoadError(Throwable thr) throws Exception {
        showError();
    }

    @Override
    protected String getTrackingNo() {
        return order.getCustomerService();
    }

    @Override
    protected Observable<RemittanceOrder> getOrderObservable(String orderNo) {
        // Builds the order request for the base class; no scheduler is applied here.
        return ApiClient
                .getService(TopUpApi.class)
                .getRemittanceOrder(orderNo);
    }

    @Override
    protected CharSequence getStatusText() {
        // The status text is the server's description, coloured by OrderHelper for order category
        // 6 and this status.
        return OrderHelper.colorize(order.getStatusDesc(), OrderHelper.getStatusColor(this, 6, order.getStatus()));
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected long getCreateTime() {
        return order.getCreateTime();
    }

    @Override
    protected double getTotalAmount() {
        return 0;
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected int getQuantity() {
        return 0;
    }

    @Override
    protected long getRemainingMillis() {
        return order.getRemainingTime();
    }

    @Override
    protected ViewBinding createBinding() {
        // Stores the binding in the field before returning it, because initBinding and
        // bindOrderData read the field.
        binding = RemittanceOrderDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initBinding() {
        // Points the base class's shared view fields at this layout's views. The help and
        // send-to-WeChat buttons are not among them; only bindOrderData handles those.
        swipeRefresh = binding.swipeRefresh;
        stateView = binding.stateView;

        statusText = binding.tvStatus;
        countdownView = binding.countdownView;

        payNowButton = binding.btnPayNow;
        replaceOrderButton = binding.btnReplaceOrder;
        feedbackButton = binding.btnFeedback;
        extraActionButton = binding.btnExtraAction;
        receiptButton = binding.btnReceipt;
        trackButton = binding.btnTrack;

        htmlLabel = binding.tvHtml;
        descriptionWebView = binding.webDescription;

        discountGroup = binding.layoutDiscount;
        discountView = binding.tvDiscount;
        orderNoLabel = binding.tvOrderNo;
        orderNoCopyView = binding.btnCopyOrderNo;
        dateView = binding.tvDate;
    }

    @Override
    protected boolean isPayNowVisible() {
        // Pay-now shows only when a PayNow exists and the status is 1 or 4.
        return getPayNow() != null &&
                (order.getStatus() == 1 ||
                        order.getStatus() == 4);
    }

    @Override
    protected String getExtraText() {
        return null;
    }

    @Override
    protected void onExtraAction() {
        // Receiver type 2 opens the invite guide and type 1 opens the point guide in a web view;
        // any other type, or no receiver, opens nothing.
        String url = null;
        RemittanceReceiver receiver = order.getReceiver();
        if (receiver != null && receiver.getType() == 2) {
            url = UrlHelper.getInviteUrl(this);
        } else if (receiver != null && receiver.getType() == 1) {
            url = UrlHelper.getPointUrl(this);
        }
        if (url != null) {
            ActivityWebView.startWithUrl(this, url, getString(R.string.guideTitle));
        }
    }

}
