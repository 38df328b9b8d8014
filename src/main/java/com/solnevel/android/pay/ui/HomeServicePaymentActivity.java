/*
 * Runs payment for home-service aircon orders, either creating a new order from an
 * AirconChosenData snapshot or paying an existing order by number. The launch methods store the
 * data or order details in Intent extras, and bindViews restores them. For a new order,
 * fetchPaymentMethods and requestPayment read airconChosenData; for an existing order,
 * requestCardPayment posts only payment details against the order number. parseOrderResponse turns
 * the returned HomeServiceOrder into an OrderInfo that also carries the cover image and the payNow
 * value.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.payment2.CardUtils;
import app.network.ApiClient;
import com.solnevel.android.poi.model.AirconChosenData;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.model.AirconOption;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.poi.model.HomeServicePostOrderRequestBody;
import com.solnevel.android.restfulapi.usercenter.model.Order;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

public class HomeServicePaymentActivity extends BasePaymentActivity<HomeServiceOrder> {

    /**
     * Non-null only when launched through launchWithAirconData, and it decides which query
     * fetchPaymentMethods makes.
     */
    private AirconChosenData airconChosenData;
    private String productTitle;
    private double displayedTotalPrice;

    /**
     * Copies the chosen aircon data into a new request body and appends the payment details.
     * Aircon type, service, problem and service time are optional, so their ids are set only when
     * the option is present. It reads airconChosenData without a null check, so it needs the
     * new-order launch.
     */
    private HomeServicePostOrderRequestBody requestBody(String paymentMethod, String encryptedCardData, Double amountByBalance) {
        HomeServicePostOrderRequestBody body = new HomeServicePostOrderRequestBody();
        body.setQuantity(airconChosenData.getQuantity());
        AirconOption aircon = airconChosenData.getAircon();
        if (aircon != null) body.setAirType(aircon.getId());
        AirconOption service = airconChosenData.getService();
        if (service != null) body.setService(service.getId());
        AirconOption problem = airconChosenData.getProblem();
        if (problem != null) body.setProblem(problem.getId());
        body.setAmount(airconChosenData.getTotalAmount());
        body.setDetails(airconChosenData.getDetails());
        body.setImages(airconChosenData.getImages());
        body.setShippingAddressId(airconChosenData.getShippingAddressId());
        body.setServiceDate(airconChosenData.getServiceDate());
        AirconOption serviceTime = airconChosenData.getServiceTime();
        if (serviceTime != null) body.setServiceTime(serviceTime.getId());
        body.setEncryptedCardData(encryptedCardData);
        body.setPaymentMethod(paymentMethod);
        body.setAmountByBalance(amountByBalance);
        body.setVoucherId(airconChosenData.getVoucherId());
        body.setVoucherCode(airconChosenData.getVoucherCode());
        return body;
    }

    /**
     * Extra keys shared by the launchers and bindViews; the order number and show-order-detail
     * keys are written inline as literals instead.
     */
    private static final String EXTRA_AIRCON_CHOSEN_DATA = "extra_aircon_chosen_data";
    private static final String EXTRA_DISPLAYED_TOTAL_PRICE = "extra_displayed_total_price";
    private static final String EXTRA_PRODUCT_TITLE = "extra_product_title";


    /**
     * New-order launch that passes the whole data object and its total amount. No title or order
     * number is put, so getOrderTitle returns null and autoPay defaults to true.
     */
    public static void launchWithAirconData(Context context, AirconChosenData data) {
        Intent intent = new Intent(context, HomeServicePaymentActivity.class);
        intent.putExtra(EXTRA_AIRCON_CHOSEN_DATA, data);
        intent.putExtra(EXTRA_DISPLAYED_TOTAL_PRICE, data.getTotalAmount());
        context.startActivity(intent);
    }

    /**
     * Existing-order launch for a HomeServiceOrder; the show-order-detail value of false ends up
     * in autoPay.
     */
    public static void launchWithOrder(Context context, HomeServiceOrder order) {
        Intent intent = new Intent(context, HomeServicePaymentActivity.class);
        intent.putExtra("extra_order_no", order.getOrderNo());
        intent.putExtra(EXTRA_PRODUCT_TITLE, order.getTitle());
        intent.putExtra(EXTRA_DISPLAYED_TOTAL_PRICE, order.getAmount());
        intent.putExtra("extra_show_order_detail", false);
        context.startActivity(intent);
    }

    /**
     * Existing-order launch from a user-center Order by its related order number, leaving autoPay
     * at its default of true.
     */
    public static void launchWithUsercenterOrder(Context context, Order order) {
        Intent intent = new Intent(context, HomeServicePaymentActivity.class);
        intent.putExtra("extra_order_no", order.getRelatedOrderNo());
        intent.putExtra(EXTRA_PRODUCT_TITLE, order.getTitle());
        intent.putExtra(EXTRA_DISPLAYED_TOTAL_PRICE, order.getTotalPrice());
        context.startActivity(intent);
    }

    private boolean allowCreditCard;
    private boolean allowOnlineBanking;

    @Override
    protected void bindViews() {
        Intent intent = getIntent();
        // Null when launched with an order, because only launchWithAirconData puts this extra.
        airconChosenData = (AirconChosenData) intent.getSerializableExtra(EXTRA_AIRCON_CHOSEN_DATA);
        productTitle = intent.getStringExtra(EXTRA_PRODUCT_TITLE);
        displayedTotalPrice = intent.getDoubleExtra(EXTRA_DISPLAYED_TOTAL_PRICE, 0);
        orderNo = intent.getStringExtra("extra_order_no");
        autoPay = intent.getBooleanExtra("extra_show_order_detail", true);
        allowCreditCard = CardUtils.isWeChatPaySupported(this);
        allowOnlineBanking = CardUtils.isAlipayInstalled(this);
    }

    @Override
    protected Observable<Response<HomeServiceOrder>> requestPayment(PaymentMethod paymentMethod,
                                                                String encryptedCardData,
                                                                Double amountByBalance) {
        // Posts a new order whose body requestBody builds from the selected method's id.
        return ApiClient.getService(HomeServiceApi.class).postOrders(requestBody(paymentMethod.getId(), encryptedCardData, amountByBalance));
    }

    @Override
    protected Observable<List<PaymentMethod>> fetchPaymentMethods() {
        if (airconChosenData != null) {
            return ApiClient.getService(HomeServiceApi.class).getPaymentMethods(allowCreditCard,
                    allowOnlineBanking,
                    airconChosenData.getQuantity(),
                    airconChosenData.getTotalAmount(),
                    null);
        } else if (orderNo != null) {
            return ApiClient.getService(HomeServiceApi.class).getOrderPaymentMethods(orderNo, allowCreditCard, allowOnlineBanking);
        }
        return null;
    }

    @Override
    protected CorePaymentActivity.OrderInfo parseOrderResponse(@NonNull Response<HomeServiceOrder> homeServiceOrderApiResponse) {
        HomeServiceOrder homeServiceOrder = homeServiceOrderApiResponse.body();
        if (homeServiceOrder == null) {
            return null;
        } else {
            CorePaymentActivity.OrderInfo orderInfo = new CorePaymentActivity.OrderInfo();
            orderInfo.order = homeServiceOrder.getPaymentOrder();
            orderInfo.orderNo = homeServiceOrder.getOrderNo();
            orderInfo.payType = homeServiceOrder.getBusinessLine();
            orderInfo.payNow = homeServiceOrder.getPayNow();
            orderInfo.orderCover = homeServiceOrder.getCover();
            orderInfo.totalAmount = homeServiceOrder.getTradingAmount();
            orderInfo.installments = homeServiceOrder.getTradingCurrencyType();
            return orderInfo;
        }
    }

    @Override
    protected Observable<Response<HomeServiceOrder>> requestCardPayment(PaymentMethod paymentMethod, String encryptedCardData, String orderNo, Double amountByBalance) {
        HomeServicePostOrderRequestBody body = new HomeServicePostOrderRequestBody();
        body.setPaymentMethod(paymentMethod.getId());
        body.setEncryptedCardData(encryptedCardData);
        body.setAmountByBalance(amountByBalance);
        return ApiClient.getService(HomeServiceApi.class).postOrders(orderNo, body);
    }

    @Override
    protected double getPayAmount() {
        // The total from the launch extras, or 0 when none was given.
        return displayedTotalPrice;
    }

    @Override
    protected String getFeedbackTag() {
        return "homeservice";
    }

    @Override
    protected String getOrderTitle() {
        return productTitle;
    }

    @Override
    protected int getOrderType() {
        return 6;
    }
}
