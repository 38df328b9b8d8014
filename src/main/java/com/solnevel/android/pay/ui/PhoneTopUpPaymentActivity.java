/*
 * Runs the payment screen for phone top-ups by filling in the hooks of BasePaymentActivity. It
 * starts either from a product, which creates a new order and may carry a voucher or referral
 * code, or from an existing order number. bindViews reads whichever extras were sent and checks
 * which wallet apps are available. fetchPaymentMethods calls the product endpoint or the order
 * endpoint depending on what it received, requestPayment posts a new order built from the product,
 * requestCardPayment pays an existing order, and parseOrderResponse copies the server reply into
 * OrderInfo.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.usercenter.model.Order;

import java.util.List;

import app.network.ApiClient;

import app.payment2.CardUtils;

import io.reactivex.Observable;

import retrofit2.Response;

public class PhoneTopUpPaymentActivity extends BasePaymentActivity<TopUpProductOrder> {

    private TopUpProduct product;
    private String phoneNumber;
    private Integer voucherId;
    private String voucherCode;
    private double displayedTotalPrice;
    private String productTitle;
    private String referralCode;

    /**
     * Sends no voucher code or referral code; the voucher id is added only when it is non-null, so
     * bindViews leaves it null.
     */
    public static void startWithProduct(Context context, TopUpProduct product, String phone,
                                        String productTitle, double displayedTotalPrice, Integer voucherId) {
        Intent intent = new Intent(context, PhoneTopUpPaymentActivity.class);
        intent.putExtra("EXTRA_PRODUCT", product);
        intent.putExtra("EXTRA_PHONE_NUMBER", phone);
        intent.putExtra("EXTRA_PRODUCT_TITLE", productTitle);
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", displayedTotalPrice);
        if (voucherId != null) {
            intent.putExtra("EXTRA_VOUCHER_ID", voucherId);
        }
        context.startActivity(intent);
    }

    /**
     * Empty voucher or referral codes are not put in the intent, so bindViews keeps those fields
     * null instead of empty.
     */
    public static void startWithVoucher(Context context, TopUpProduct product, String phone,
                                        String productTitle, double displayedTotalPrice, Integer voucherId,
                                        String voucherCode, String referralCode) {
        Intent intent = new Intent(context, PhoneTopUpPaymentActivity.class);
        intent.putExtra("EXTRA_PRODUCT", product);
        intent.putExtra("EXTRA_PHONE_NUMBER", phone);
        intent.putExtra("EXTRA_PRODUCT_TITLE", productTitle);
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", displayedTotalPrice);
        if (voucherId != null) {
            intent.putExtra("EXTRA_VOUCHER_ID", voucherId);
        }
        if (!TextUtils.isEmpty(voucherCode)) {
            intent.putExtra("EXTRA_VOUCHER_CODE", voucherCode);
        }
        if (!TextUtils.isEmpty(referralCode)) {
            intent.putExtra("EXTRA_REFERRAL_CODE", referralCode);
        }
        context.startActivity(intent);
    }

    /**
     * Only this starter sets EXTRA_SHOW_ORDER_DETAIL, and it sets it to false. bindViews copies
     * that into autoPay, so every other starter gets the default of true.
     */
    public static void startWithOrder(Context context, TopUpProductOrder order) {
        Intent intent = new Intent(context, PhoneTopUpPaymentActivity.class);
        intent.putExtra("EXTRA_ORDER_NO", order.getOrderNo());
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", order.getAmount());
        intent.putExtra("EXTRA_PRODUCT_TITLE", order.getTitle());
        intent.putExtra("EXTRA_SHOW_ORDER_DETAIL", false);
        context.startActivity(intent);
    }

    /**
     * Uses the related order number of the user order as the order to pay.
     */
    public static void startWithUserOrder(Context context, Order order) {
        Intent intent = new Intent(context, PhoneTopUpPaymentActivity.class);
        intent.putExtra("EXTRA_ORDER_NO", order.getRelatedOrderNo());
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", order.getTotalPrice());
        intent.putExtra("EXTRA_PRODUCT_TITLE", order.getTitle());
        context.startActivity(intent);
    }

    /**
     * Both flags are computed once in bindViews and sent to both payment-method endpoints.
     */
    boolean weChatSupported;
    boolean alipayInstalled;

    @Override
    protected void bindViews() {
        Intent intent = getIntent();
        product = (TopUpProduct) intent.getSerializableExtra("EXTRA_PRODUCT");
        phoneNumber = intent.getStringExtra("EXTRA_PHONE_NUMBER");
        orderNo = intent.getStringExtra("EXTRA_ORDER_NO");
        autoPay = intent.getBooleanExtra("EXTRA_SHOW_ORDER_DETAIL", true);
        // The hasExtra check keeps voucherId null when no voucher was sent instead of turning it
        // into 0.
        if (intent.hasExtra("EXTRA_VOUCHER_ID")) {
            voucherId = intent.getIntExtra("EXTRA_VOUCHER_ID", 0);
        }
        if (intent.hasExtra("EXTRA_VOUCHER_CODE")) {
            voucherCode = intent.getStringExtra("EXTRA_VOUCHER_CODE");
        }
        if (intent.hasExtra("EXTRA_REFERRAL_CODE")) {
            referralCode = intent.getStringExtra("EXTRA_REFERRAL_CODE");
        }
        // The total defaults to 0.0 when missing; getPayAmount returns it unchanged.
        displayedTotalPrice = intent.getDoubleExtra("EXTRA_DISPLAYED_TOTAL_PRICE", 0.0);
        productTitle = intent.getStringExtra("EXTRA_PRODUCT_TITLE");
        weChatSupported = CardUtils.isWeChatPaySupported(this);
        alipayInstalled = CardUtils.isAlipayInstalled(this);
    }

    @Override
    protected Observable<Response<TopUpProductOrder>> requestPayment(
            PaymentMethod method, String encryptedCardData, Double amountByBalance) {
        int onlineOrMs = 1;
        // Needs a non-null product, so it only works when the screen was started with a product;
        // the amount comes from getPayAmount and the voucher id from getValidVoucherId.
        TopUpProductOrderRequest request = new TopUpProductOrderRequest(
                product.getId(), getPayAmount(), onlineOrMs,
                phoneNumber, encryptedCardData, method.getId(), getValidVoucherId(), voucherCode,
                amountByBalance, referralCode);
        return ApiClient.getService(TopUpApi.class).postOrders(request);
    }

    @Override
    protected Observable<List<PaymentMethod>> fetchPaymentMethods() {
        // The product takes precedence over orderNo; when neither was sent, null is returned.
        if (product != null) {
            return ApiClient.getService(TopUpApi.class).getProductPaymentMethods(
                    product.getId(), weChatSupported, getValidVoucherId(), phoneNumber,
                    alipayInstalled, voucherCode, referralCode);
        } else if (orderNo != null) {
            return ApiClient.getService(TopUpApi.class).getOrderPaymentMethods(
                    orderNo, weChatSupported, alipayInstalled);
        }
        return null;
    }

    @Override
    protected CorePaymentActivity.OrderInfo parseOrderResponse(@NonNull Response<TopUpProductOrder> response) {
        TopUpProductOrder data = response.body();
        // A reply with no body gives no OrderInfo.
        if (data == null) {
            return null;
        }
        CorePaymentActivity.OrderInfo orderInfo = new CorePaymentActivity.OrderInfo();
        // Each OrderInfo field takes one getter of the reply: the trading amount becomes
        // totalAmount and the trading currency type becomes installments.
        orderInfo.order = data.getPaymentOrder();
        orderInfo.orderNo = data.getOrderNo();
        orderInfo.payType = data.getBusinessLine();
        orderInfo.payNow = data.getPayNow();
        orderInfo.totalAmount = data.getTradingAmount();
        orderInfo.installments = data.getTradingCurrencyType();
        return orderInfo;
    }

    @Override
    protected Observable<Response<TopUpProductOrder>> requestCardPayment(
            PaymentMethod method, String encryptedCardData, String orderNo, Double amountByBalance) {
        // An existing order is paid at the payment method's trading price, not at
        // displayedTotalPrice; the order number is passed to postOrders separately from the
        // request body.
        TopUpProductOrderRequest request = new TopUpProductOrderRequest(
                method.getTradingPrice(), encryptedCardData, method.getId(), amountByBalance);
        return ApiClient.getService(TopUpApi.class).postOrders(orderNo, request);
    }

    private Integer getValidVoucherId() {
        // Treats 0 as no voucher: an id of 0 gives null and 15 gives 15.
        if (voucherId == null || voucherId == 0) {
            return null;
        }
        return voucherId;
    }

    @Override
    protected double getPayAmount() {
        // When the screen is started from an order, this is the order's amount, copied into the
        // same extra.
        return displayedTotalPrice;
    }

    @Override
    protected String getFeedbackTag() {
        return "topup";
    }

    @Override
    protected String getOrderTitle() {
        return productTitle;
    }

    @Override
    protected int getOrderType() {
        return 2;
    }
}
