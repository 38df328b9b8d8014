/*
 * Launches and configures a payment screen for an umbrella-sharing order on top of
 * BasePaymentActivity, supplying the request calls that the base class drives. A caller starts it
 * through start or startSimple, which pack the cabinet, price, title, type and voucher into the
 * intent, and bindViews reads them back together with two CardUtils availability checks.
 * fetchPaymentMethods, requestPayment and requestCardPayment each build an UmbrellaApi call from
 * that stored state, and parseOrderResponse turns the order reply into an OrderInfo. On finishing,
 * whether type equals 2 is recorded through UmbrellaHelper before the base class finishes.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.OrderRequest;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;

import java.io.Serializable;
import java.util.List;

import umbrella.UmbrellaHelper;

import app.network.ApiClient;

import app.payment2.CardUtils;

import io.reactivex.Observable;

import retrofit2.Response;

public class UmbrellaPaymentActivity extends BasePaymentActivity<UmbrellaOrder> {

    /**
     * Cabinet number; sent with the payment-method query and with new orders, but left null in
     * card payments of an existing pay order.
     */
    private String cabinetNo;

    /**
     * Order type from EXTRA_TYPE, -1 when absent; sent in both order requests and compared with 2
     * in finishWithResult.
     */
    private int type;
    private int voucherId;
    private String voucherCode;
    private double displayedTotalPrice;
    private String productTitle;

    /**
     * Results of CardUtils.isWeChatPaySupported and CardUtils.isAlipayInstalled, in that order,
     * captured in bindViews and passed to getPaymentMethods.
     */
    boolean paymentFlagOne;
    boolean paymentFlagTwo;

    public static void start(Context context, String cabinetNo, double displayedTotalPrice,
                             String productTitle, int type,
                             int voucherId, String voucherCode) {
        Intent launch = new Intent(context, UmbrellaPaymentActivity.class);
        launch.putExtra("EXTRA_CABINET_NO", cabinetNo);
        launch.putExtra("EXTRA_PRODUCT_TITLE", productTitle);
        launch.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", displayedTotalPrice);
        // This false reaches autoPay in bindViews, whose default is true, so every launch through
        // start turns autoPay off.
        launch.putExtra("EXTRA_SHOW_ORDER_DETAIL", false);
        // The same cabinet number is also sent as the serializable extra that bindViews reads into
        // extraData.
        launch.putExtra("EXTRA_INFO", (Serializable) cabinetNo);
        launch.putExtra("EXTRA_TYPE", type);
        launch.putExtra("EXTRA_VOUCHER_ID", voucherId);
        launch.putExtra("EXTRA_VOUCHER_CODE", voucherCode);
        context.startActivity(launch);
    }

    @Override
    protected void bindViews() {
        Intent launch = getIntent();
        cabinetNo = launch.getStringExtra("EXTRA_CABINET_NO");
        autoPay = launch.getBooleanExtra("EXTRA_SHOW_ORDER_DETAIL", true);
        extraData = launch.getSerializableExtra("EXTRA_INFO");
        type = launch.getIntExtra("EXTRA_TYPE", -1);
        voucherId = launch.getIntExtra("EXTRA_VOUCHER_ID", -1);
        voucherCode = launch.getStringExtra("EXTRA_VOUCHER_CODE");
        displayedTotalPrice = launch.getDoubleExtra("EXTRA_DISPLAYED_TOTAL_PRICE", 0.0);
        productTitle = launch.getStringExtra("EXTRA_PRODUCT_TITLE");

        paymentFlagOne = CardUtils.isWeChatPaySupported(this);
        paymentFlagTwo = CardUtils.isAlipayInstalled(this);
    }

    @Override
    protected String getFeedbackTag() {
        return "umbrella_sharing";
    }

    @Override
    protected double getPayAmount() {
        return displayedTotalPrice;
    }

    @Override
    protected int getOrderType() {
        return 4;
    }

    @Override
    protected String getOrderTitle() {
        return productTitle;
    }

    @Override
    protected Observable<List<PaymentMethod>> fetchPaymentMethods() {
        // The voucher id passes through getVoucherId, so the server sees an id only when no
        // voucher code is set.
        return ApiClient.getService(UmbrellaApi.class).getPaymentMethods(cabinetNo, paymentFlagOne, paymentFlagTwo, getVoucherId(), voucherCode);
    }

    @Override
    public void finishWithResult(boolean finish) {
        // Stored before super.finishWithResult so the helper's flag is already set when the base
        // class finishes.
        UmbrellaHelper.setSelfService(this, type == 2);
        super.finishWithResult(finish);
    }

    @Override
    protected Observable<Response<UmbrellaOrder>> requestCardPayment(PaymentMethod method, String password, String payOrderNo, Double amount) {
        // A card payment settles an existing pay order, so no cabinet is sent and the amount is
        // given explicitly.
        OrderRequest orderRequest = new OrderRequest(null, method.getId(), password, type, amount);
        return ApiClient.getService(UmbrellaApi.class).postOrderPay(payOrderNo, orderRequest);
    }

    @Override
    protected Observable<Response<UmbrellaOrder>> requestPayment(PaymentMethod method, String password, Double usePoint) {
        // A new order carries the cabinet, type, voucher and points to use, but no amount.
        OrderRequest orderRequest = new OrderRequest(cabinetNo, method.getId(), password, type, getVoucherId(), voucherCode, usePoint);
        return ApiClient.getService(UmbrellaApi.class).postOrder(orderRequest);
    }

    @Override
    protected OrderInfo parseOrderResponse(@NonNull Response<UmbrellaOrder> response) {
        UmbrellaOrder data = response.body();
        // An empty body yields null instead of an OrderInfo.
        if (data == null) {
            return null;
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderNo = data.getOrderNo();
        orderInfo.payType = data.getBusinessLine();
        orderInfo.order = data.getPaymentOrder();
        return orderInfo;
    }

    /**
     * Returns voucherId only when no voucher code is set and the id is positive, so a code takes
     * precedence. E.g. startSimple passes -1 and null, giving null; id 12 with an empty code gives
     * 12; id 12 with a non-empty code gives null.
     */
    @Nullable
    private Integer getVoucherId() {
        if (TextUtils.isEmpty(voucherCode)
                && voucherId > 0) {
            return voucherId;
        }
        return null;
    }

    /**
     * Launches with no voucher: id -1 and a null code, which getVoucherId maps to null.
     */
    public static void startSimple(Context context, String cabinetNo, double displayedTotalPrice, String productTitle, int type) {
        start(context, cabinetNo, displayedTotalPrice, productTitle, type, -1, null);
    }
}
