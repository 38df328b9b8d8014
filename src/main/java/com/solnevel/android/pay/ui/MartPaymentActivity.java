/*
 * Runs payment for mart orders, either posting a new MartOrderRequest passed in at launch or
 * paying an existing order by number. bindViews restores the launch extras, and
 * fetchPaymentMethods picks its query by which of the two is present. requestPayment fills the
 * payment fields of the stored request and posts it, while requestCardPayment posts a fresh
 * request with only payment details against an order number. parseOrderResponse maps the MartOrder
 * reply into an OrderInfo.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.payment2.CardUtils;
import app.network.ApiClient;
import com.solnevel.android.restfulapi.mart.api.MartApi;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.mart.model.MartOrderRequest;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.usercenter.model.Order;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

public class MartPaymentActivity extends BasePaymentActivity<MartOrder> {

    private String productTitle;
    private double displayedTotalPrice;

    /**
     * Set only by launchWithRequest. requestPayment writes the payment method, card data and
     * balance amount into this same object, so each attempt overwrites the previous values.
     */
    private MartOrderRequest martOrderRequest;
    private boolean allowCreditCard;
    private boolean allowOnlineBanking;

    /**
     * Existing-order launch. No title extra is put, so getOrderTitle returns null, and autoPay is
     * set to false.
     */
    public static void launchWithOrder(Context context, MartOrder order) {
        Intent intent = new Intent(context, MartPaymentActivity.class);
        intent.putExtra("extra_order_no", order.getOrderNo());
        intent.putExtra("extra_displayed_total_price", order.getAmount());
        intent.putExtra("extra_show_order_detail", false);
        context.startActivity(intent);
    }

    /**
     * New-order launch: the request goes whole as a Serializable extra, and its amount becomes the
     * displayed total.
     */
    public static void launchWithRequest(Context context, MartOrderRequest request) {
        Intent intent = new Intent(context, MartPaymentActivity.class);
        intent.putExtra("extra_mart_order_request", request);
        intent.putExtra("extra_displayed_total_price", request.getAmount());
        context.startActivity(intent);
    }

    /**
     * Existing-order launch from a user-center Order by its related order number, with a title and
     * autoPay left at true.
     */
    public static void launchWithUsercenterOrder(Context context, Order order) {
        Intent intent = new Intent(context, MartPaymentActivity.class);
        intent.putExtra("extra_order_no", order.getRelatedOrderNo());
        intent.putExtra("extra_product_title", order.getTitle());
        intent.putExtra("extra_displayed_total_price", order.getTotalPrice());
        context.startActivity(intent);
    }

    @Override
    protected void bindViews() {
        Intent intent = getIntent();
        martOrderRequest = (MartOrderRequest) intent.getSerializableExtra("extra_mart_order_request");
        productTitle = intent.getStringExtra("extra_product_title");
        displayedTotalPrice = intent.getDoubleExtra("extra_displayed_total_price", 0);
        orderNo = intent.getStringExtra("extra_order_no");
        autoPay = intent.getBooleanExtra("extra_show_order_detail", true);
        allowCreditCard = CardUtils.isWeChatPaySupported(this);
        allowOnlineBanking = CardUtils.isAlipayInstalled(this);
    }

    @Override
    protected Observable<Response<MartOrder>> requestPayment(PaymentMethod paymentMethod, String encryptedCardData, Double amountByBalance) {
        // Reads martOrderRequest without a null check, so only the launchWithRequest path can
        // create an order here.
        martOrderRequest.setPaymentMethod(paymentMethod.getId());
        martOrderRequest.setEncryptedCardData(encryptedCardData);
        martOrderRequest.setAmountByBalance(amountByBalance);
        return ApiClient.getService(MartApi.class).postOrder(martOrderRequest);
    }

    @Override
    protected Observable<List<PaymentMethod>> fetchPaymentMethods() {
        if (martOrderRequest != null) {
            return ApiClient.getService(MartApi.class).getPaymentMethods(allowCreditCard,
                    allowOnlineBanking,
                    martOrderRequest.getAmount());
        } else if (orderNo != null) {
            return ApiClient.getService(MartApi.class).getPaymentMethods(orderNo,
                    allowCreditCard,
                    allowOnlineBanking);
        }
        return null;
    }

    @Override
    protected CorePaymentActivity.OrderInfo parseOrderResponse(@NonNull Response<MartOrder> martOrderApiResponse) {
        MartOrder martOrder = martOrderApiResponse.body();
        if (martOrder == null) {
            return null;
        } else {
            CorePaymentActivity.OrderInfo orderInfo = new CorePaymentActivity.OrderInfo();
            orderInfo.order = martOrder.getPaymentOrder();
            orderInfo.orderNo = martOrder.getOrderNo();
            orderInfo.payType = martOrder.getBusinessLine();
            orderInfo.payNow = martOrder.getPayNow();
            orderInfo.totalAmount = martOrder.getTradingAmount();
            orderInfo.installments = martOrder.getTradingCurrencyType();
            return orderInfo;
        }
    }

    @Override
    protected Observable<Response<MartOrder>> requestCardPayment(PaymentMethod paymentMethod,
                                                             String encryptedCardData,
                                                             String orderNo,
                                                             Double amountByBalance) {
        MartOrderRequest martOrderRequest = new MartOrderRequest(paymentMethod.getId(),
                encryptedCardData,
                amountByBalance);
        return ApiClient.getService(MartApi.class).postOrder(orderNo, martOrderRequest);
    }

    @Override
    protected double getPayAmount() {
        return displayedTotalPrice;
    }

    @Override
    protected String getFeedbackTag() {
        return "mart";
    }

    @Override
    protected String getOrderTitle() {
        return productTitle;
    }

    @Override
    protected int getOrderType() {
        return 7;
    }
}
