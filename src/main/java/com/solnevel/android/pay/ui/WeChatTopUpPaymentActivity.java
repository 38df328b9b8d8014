/*
 * Runs the top-up payment flow on BasePaymentActivity, either for a product not yet ordered or for
 * an existing order. Three launchers fill the intent differently: startWithProduct passes the
 * product, while startWithOrder and startWithUserOrder pass an order number, so bindViews leaves
 * product or orderNo null. fetchPaymentMethods picks its endpoint by which of the two is set,
 * requestPayment creates an order from the product, requestCardPayment pays an existing pay order,
 * and parseOrderResponse copies the reply into the base class's OrderInfo.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.topup.api.WeChatTopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.usercenter.model.Order;

import java.util.List;

import app.network.ApiClient;

import io.reactivex.Observable;

import retrofit2.Response;

public class WeChatTopUpPaymentActivity extends BasePaymentActivity<TopUpProductOrder> {

    private String productTitle;

    /**
     * Set only by startWithProduct; null after either order launcher.
     */
    private TopUpProduct product;

    private double displayedTotalPrice;

    public static void startWithProduct(Context context, TopUpProduct product, String productTitle, double displayedTotalPrice) {
        Intent launch = new Intent(context, WeChatTopUpPaymentActivity.class);
        launch.putExtra("EXTRA_PRODUCT", product);
        launch.putExtra("EXTRA_PRODUCT_TITLE", productTitle);
        launch.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", displayedTotalPrice);
        context.startActivity(launch);
    }

    /**
     * Sets EXTRA_SHOW_ORDER_DETAIL to false so autoPay becomes false; startWithProduct and
     * startWithUserOrder omit it, leaving the default true.
     */
    public static void startWithOrder(Context context, TopUpProductOrder order) {
        Intent launch = new Intent(context, WeChatTopUpPaymentActivity.class);
        launch.putExtra("EXTRA_ORDER_NO", order.getOrderNo());
        launch.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", order.getAmount());
        launch.putExtra("EXTRA_PRODUCT_TITLE", order.getTitle());
        launch.putExtra("EXTRA_SHOW_ORDER_DETAIL", false);
        context.startActivity(launch);
    }

    public static void startWithUserOrder(Context context, Order order) {
        Intent launch = new Intent(context, WeChatTopUpPaymentActivity.class);
        // The user-centre order's related order number, not its own number, is what the payment
        // endpoints receive.
        launch.putExtra("EXTRA_ORDER_NO", order.getRelatedOrderNo());
        launch.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", order.getTotalPrice());
        launch.putExtra("EXTRA_PRODUCT_TITLE", order.getTitle());
        context.startActivity(launch);
    }

    @Override
    protected void bindViews() {
        Intent launch = getIntent();
        product = (TopUpProduct) launch.getSerializableExtra("EXTRA_PRODUCT");
        orderNo = launch.getStringExtra("EXTRA_ORDER_NO");
        // True unless the launcher explicitly passed false, which only startWithOrder does.
        autoPay = launch.getBooleanExtra("EXTRA_SHOW_ORDER_DETAIL", true);
        displayedTotalPrice = launch.getDoubleExtra("EXTRA_DISPLAYED_TOTAL_PRICE", 0.0);
        productTitle = launch.getStringExtra("EXTRA_PRODUCT_TITLE");
    }

    @Override
    protected String getFeedbackTag() {
        return "wechat_topup";
    }

    @Override
    protected double getPayAmount() {
        return displayedTotalPrice;
    }

    @Override
    protected int getOrderType() {
        return 3;
    }

    @Override
    protected String getOrderTitle() {
        return productTitle;
    }

    @Override
    protected Observable<List<PaymentMethod>> fetchPaymentMethods() {
        // The product takes precedence over orderNo; when neither is set the method returns null
        // instead of an Observable.
        if (product != null) {
            return ApiClient.getService(WeChatTopUpApi.class).getProductPaymentMethods(product.getId());
        } else if (orderNo != null) {
            return ApiClient.getService(WeChatTopUpApi.class).getOrderPaymentMethods(orderNo);
        }

        return null;
    }

    @Override
    protected Observable<Response<TopUpProductOrder>> requestCardPayment(PaymentMethod method, String password, String payOrderNo, Double amount) {
        // The chosen method's trading price is sent together with the explicit amount to the
        // existing pay order.
        TopUpProductOrderRequest data = new TopUpProductOrderRequest(method.getTradingPrice(), password, method.getId(), amount);
        return ApiClient.getService(WeChatTopUpApi.class).postOrders(payOrderNo, data);
    }

    @Override
    protected Observable<Response<TopUpProductOrder>> requestPayment(PaymentMethod method, String password, Double usePoint) {
        // Builds a new order from the product's id and the displayed amount, so it needs product
        // from startWithProduct.
        TopUpProductOrderRequest data = new TopUpProductOrderRequest(product.getId(), getPayAmount(), 1, password, method.getId(), usePoint);
        return ApiClient.getService(WeChatTopUpApi.class).postOrders(data);
    }

    @Override
    protected OrderInfo parseOrderResponse(@NonNull Response<TopUpProductOrder> response) {
        TopUpProductOrder data = response.body();
        // An empty body yields null instead of an OrderInfo.
        if (data == null) {
            return null;
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.order = data.getPaymentOrder();
        orderInfo.orderNo = data.getOrderNo();
        orderInfo.payType = data.getBusinessLine();
        // Besides order, number and business line, this reply also fills payNow, totalAmount and
        // installments, the last taken from the trading currency type.
        orderInfo.payNow = data.getPayNow();
        orderInfo.totalAmount = data.getTradingAmount();
        orderInfo.installments = data.getTradingCurrencyType();
        return orderInfo;
    }

}
