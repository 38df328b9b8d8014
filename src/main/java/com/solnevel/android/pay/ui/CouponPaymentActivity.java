/*
 * Runs payment for promotion orders in two modes: a new purchase described by a promotion id,
 * quantity, optional address, voucher and movie coupon body, or payment of an existing order named
 * by an order number. The static launch methods pack these values into Intent extras, and
 * bindViews reads them back into fields. The overridden hooks then use those fields to fetch
 * payment methods, post the order, post a card payment against an order number, and map the
 * GrouponOrder reply into an OrderInfo. The mode follows from which extras were set: a promotionId
 * above zero selects the purchase path, otherwise a non-null orderNo selects the existing-order
 * path.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment2.CardUtils;
import app.network.ApiClient;
import com.solnevel.android.restfulapi.movie.model.MovieCouponRequestBody;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.promotion.api.PromotionApiRx;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrderRequest;
import com.solnevel.android.restfulapi.usercenter.model.Order;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

public class CouponPaymentActivity extends BasePaymentActivity<GrouponOrder> {

    /**
     * Set in bindViews from the CardUtils checks and passed as flags to each payment-method query
     * below.
     */
    boolean allowCreditCard;
    boolean allowOnlineBanking;
    /**
     * -1 means no address; requestPayment then picks the shorter GrouponOrderRequest constructor,
     * which carries no address, coupon body or booking fee.
     */
    private int addressId = -1;
    /**
     * Stays null unless the EXTRA_VOUCHER_ID extra is present, and is always read through
     * getVoucherIdOrNull so that a zero is also sent as null.
     */
    private Integer voucherId;
    private String voucherCode;
    private MovieCouponRequestBody couponRequestBody;
    /**
     * A value of zero or less is sent as null in the address variant of the request.
     */
    private double bookingFee;
    private double displayedTotalPrice;
    private String productTitle;
    private int promotionId;
    private int quantity;

    /**
     * Starts a new-purchase payment. Voucher id, voucher code and coupon body are added only when
     * non-null or non-empty, so bindViews can use hasExtra to tell absent from present.
     * EXTRA_SHOW_ORDER_DETAIL is not set, so autoPay takes its default of true.
     */
    public static void launchWithPromotion(Context context,
                                           int promotionId,
                                           int quantity,
                                           double displayedTotalPrice,
                                           String productTitle,
                                           int addressId,
                                           @Nullable Integer voucherId,
                                           @Nullable String voucherCode,
                                           @Nullable MovieCouponRequestBody couponRequestBody,
                                           double bookingFee) {
        Intent intent = new Intent(context, CouponPaymentActivity.class);
        intent.putExtra("EXTRA_PROMOTION_ID", promotionId);
        intent.putExtra("EXTRA_QUANTITY", quantity);
        intent.putExtra("EXTRA_PRODUCT_TITLE", productTitle);
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", displayedTotalPrice);
        intent.putExtra("EXTRA_ADDRESS_ID", addressId);
        if (voucherId != null) {
            intent.putExtra("EXTRA_VOUCHER_ID", voucherId);
        }
        if (!TextUtils.isEmpty(voucherCode)) {
            intent.putExtra("EXTRA_VOUCHER_CODE", voucherCode);
        }
        intent.putExtra("EXTRA_BOOKING_FEE", bookingFee);
        if (couponRequestBody != null) {
            intent.putExtra("EXTRA_MOVIE_COUPON_REQUEST_BODY", couponRequestBody);
        }
        context.startActivity(intent);
    }

    /**
     * 用在已有优惠券订单的付款
     */
    public static void launchWithGrouponOrder(Context context, GrouponOrder grouponOrder) {
        Intent intent = new Intent(context, CouponPaymentActivity.class);
        intent.putExtra("EXTRA_ORDER_NO", grouponOrder.getOrderNo());
        intent.putExtra("EXTRA_QUANTITY", (long) grouponOrder.getQuantity());
        intent.putExtra("EXTRA_PRODUCT_TITLE", grouponOrder.getTitle());
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", grouponOrder.getTotalPrice());
        intent.putExtra("EXTRA_SHOW_ORDER_DETAIL", false);
        context.startActivity(intent);
    }

    /**
     * Existing-order path built from a user-center Order using its related order number; autoPay
     * keeps its default of true.
     */
    public static void launchWithOrder(Context context, Order order) {
        Intent intent = new Intent(context, CouponPaymentActivity.class);
        intent.putExtra("EXTRA_ORDER_NO", order.getRelatedOrderNo());
        intent.putExtra("EXTRA_QUANTITY", order.getQuantity());
        intent.putExtra("EXTRA_PRODUCT_TITLE", order.getTitle());
        intent.putExtra("EXTRA_DISPLAYED_TOTAL_PRICE", order.getTotalPrice());
        context.startActivity(intent);
    }

    @Override
    protected void bindViews() {
        // Restores the launch extras into fields; absent extras fall back to the defaults given
        // here, for example promotionId 0, addressId -1 and bookingFee 0.
        Intent intent = getIntent();
        promotionId = intent.getIntExtra("EXTRA_PROMOTION_ID", 0);
        quantity = intent.getIntExtra("EXTRA_QUANTITY", 0);
        orderNo = intent.getStringExtra("EXTRA_ORDER_NO");
        autoPay = intent.getBooleanExtra("EXTRA_SHOW_ORDER_DETAIL", true);
        addressId = intent.getIntExtra("EXTRA_ADDRESS_ID", -1);
        // hasExtra leaves voucherId null when no voucher was passed, rather than reading the
        // default 0.
        if (intent.hasExtra("EXTRA_VOUCHER_ID")) {
            voucherId = intent.getIntExtra("EXTRA_VOUCHER_ID", 0);
        }
        if (intent.hasExtra("EXTRA_VOUCHER_CODE")) {
            voucherCode = intent.getStringExtra("EXTRA_VOUCHER_CODE");
        }
        bookingFee = intent.getDoubleExtra("EXTRA_BOOKING_FEE", 0);
        if (intent.hasExtra("EXTRA_MOVIE_COUPON_REQUEST_BODY")) {
            // The coupon body travels as a Serializable extra, so MovieCouponRequestBody must stay
            // Serializable for this cast to succeed.
            couponRequestBody = (MovieCouponRequestBody) intent.getSerializableExtra("EXTRA_MOVIE_COUPON_REQUEST_BODY");
        }
        displayedTotalPrice = intent.getDoubleExtra("EXTRA_DISPLAYED_TOTAL_PRICE", 0);
        productTitle = intent.getStringExtra("EXTRA_PRODUCT_TITLE");
        allowCreditCard = CardUtils.isWeChatPaySupported(this);
        allowOnlineBanking = CardUtils.isAlipayInstalled(this);
    }

    @Override
    protected double getPayAmount() {
        // The launcher's displayed total is used as is, not recomputed, and requestPayment sends
        // it as the order amount.
        return displayedTotalPrice;
    }

    @Override
    protected Observable<Response<GrouponOrder>> requestPayment(PaymentMethod paymentMethod, String encryptedCardData, Double amountByBalance) {
        GrouponOrderRequest request;
        if (addressId == -1) {
            request = new GrouponOrderRequest(promotionId,
                    quantity,
                    getPayAmount(),
                    encryptedCardData,
                    paymentMethod.getId(),
                    getVoucherIdOrNull(),
                    voucherCode,
                    amountByBalance);
        } else {
            request = new GrouponOrderRequest(promotionId,
                    quantity,
                    getPayAmount(),
                    encryptedCardData,
                    paymentMethod.getId(),
                    addressId,
                    getVoucherIdOrNull(),
                    voucherCode,
                    couponRequestBody,
                    bookingFee <= 0 ? null : bookingFee,
                    amountByBalance);
        }

        return ApiClient.getService(PromotionApiRx.class).postGrouponOrder(request);
    }

    @Override
    protected Observable<List<PaymentMethod>> fetchPaymentMethods() {
        if (promotionId > 0) {
            if (couponRequestBody == null) {
                return ApiClient.getService(PromotionApiRx.class).getPromotionPaymentMethods(promotionId,
                        quantity,
                        allowCreditCard,
                        allowOnlineBanking,
                        getVoucherIdOrNull(),
                        voucherCode);
            } else {
                return ApiClient.getService(PromotionApiRx.class).getMoviePromotionPaymentMethods(promotionId,
                        quantity,
                        allowCreditCard,
                        allowOnlineBanking,
                        getVoucherIdOrNull(),
                        voucherCode,
                        couponRequestBody.getSessionId());
            }

        } else if (orderNo != null) {
            return ApiClient.getService(PromotionApiRx.class).getGrouponOrderPaymentMethods(orderNo, allowCreditCard, allowOnlineBanking);
        }
        return null;
    }

    @Override
    protected Observable<Response<GrouponOrder>> requestCardPayment(PaymentMethod paymentMethod,
                                                                String encryptedCardData,
                                                                String orderNo,
                                                                Double amountByBalance) {
        GrouponOrderRequest grouponOrderRequest = new GrouponOrderRequest(0, 0L, paymentMethod.getTradingPrice(), encryptedCardData, paymentMethod.getId(), amountByBalance);
        return ApiClient.getService(PromotionApiRx.class).postGrouponOrder(orderNo, grouponOrderRequest);
    }

    @Override
    protected String getFeedbackTag() {
        return "promotion";
    }

    @Override
    protected String getOrderTitle() {
        return productTitle;
    }

    @Override
    protected int getOrderType() {
        return 1;
    }

    @Override
    protected CorePaymentActivity.OrderInfo parseOrderResponse(@NonNull Response<GrouponOrder> grouponOrderApiResponse) {
        GrouponOrder grouponOrder = grouponOrderApiResponse.body();
        if (grouponOrder == null) {
            return null;
        } else {
            CorePaymentActivity.OrderInfo orderInfo = new CorePaymentActivity.OrderInfo();
            orderInfo.orderNo = grouponOrder.getOrderNo();
            orderInfo.payType = grouponOrder.getBusinessLine();
            orderInfo.order = grouponOrder.getPaymentOrder();
            orderInfo.totalAmount = grouponOrder.getTradingAmount();
            orderInfo.installments = grouponOrder.getTradingCurrencyType();
            return orderInfo;
        }
    }

    /**
     * Maps both a missing voucher and an id of 0 to null, so every request and query in this class
     * receives either a non-zero id or null.
     */
    private Integer getVoucherIdOrNull() {
        if (voucherId == null || voucherId == 0) {
            return null;
        }
        return voucherId;
    }

    /**
     * 用在未下单直接付款
     */
    public static void launchWithoutBooking(Context context,
                                            int promotionId,
                                            int quantity,
                                            double displayedTotalPrice,
                                            String productTitle,
                                            int addressId,
                                            @Nullable Integer voucherId,
                                            @Nullable String voucherCode) {
        launchWithPromotion(context,
                promotionId,
                quantity,
                displayedTotalPrice,
                productTitle,
                addressId,
                voucherId,
                voucherCode,
                null,
                0.0);
    }
}
