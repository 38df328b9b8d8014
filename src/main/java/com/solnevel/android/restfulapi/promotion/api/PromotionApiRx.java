/*
 * Declares Retrofit endpoints for promotions and groupon orders, each returning an RxJava
 * Observable that performs the request when subscribed. One promotion call reads vouchers, and
 * three look up payment methods: for a promotion, for a movie promotion and for an existing
 * groupon order, each passing whether the wechat and alipay apps are installed. Orders are read by
 * order number, created, or paid through two postGrouponOrder overloads that differ only in
 * whether an order number is in the path. Every path is an absolute URL, so Retrofit ignores its
 * configured base URL for these calls.
 */
package com.solnevel.android.restfulapi.promotion.api;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrderRequest;
import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

public interface PromotionApiRx {

    @GET("https://promotion.vendor.example/api/v4.8/promotions/{id}/vouchers")
    Observable<List<Voucher>> getVouchers(@Path("id") int id);

    /**
     * voucherId and voucherCode are reference types and either may be null; Retrofit leaves a null
     * query parameter out of the URL, so a lookup without a voucher sends neither.
     */
    @GET("https://promotion.vendor.example/api/v4.8/promotions/{id}/payment_methods")
    Observable<List<PaymentMethod>> getPromotionPaymentMethods(
            @Path("id") int id,
            @Query("quantity") int quantity,
            @Query("wechat_installed") boolean hasWechatInstalled,
            @Query("alipay_installed") boolean hasAlipayInstalled,
            @Query("voucher_id") Integer voucherId,
            @Query("voucher_code") String voucherCode
            );
    
    /**
     * Hits the same endpoint as the method above and adds movie_session_id; as a primitive int it
     * is always sent.
     */
    @GET("https://promotion.vendor.example/api/v4.8/promotions/{id}/payment_methods")
    Observable<List<PaymentMethod>> getMoviePromotionPaymentMethods(
            @Path("id") int id,
            @Query("quantity") int quantity,
            @Query("wechat_installed") boolean hasWechatInstalled,
            @Query("alipay_installed") boolean hasAlipayInstalled,
            @Query("voucher_id") Integer voucherId,
            @Query("voucher_code") String voucherCode,
            @Query("movie_session_id") int movieSessionId
    );

    @GET("https://promotion.vendor.example/api/v4.8/grouponorders/{order_no}/payment_methods")
    Observable<List<PaymentMethod>> getGrouponOrderPaymentMethods(
            @Path("order_no") String orderNo,
            @Query("wechat_installed") boolean hasWechatInstalled,
            @Query("alipay_installed") boolean hasAlipayInstalled);

    @GET("https://promotion.vendor.example/api/v4.8/grouponorders/{order_no}")
    Observable<GrouponOrder> getGrouponOrderById(@Path("order_no") String orderNo);

    @GET("https://promotion.vendor.example/api/v4.8/booking_orders/{order_no}")
    Observable<MovieBookingOrder> getMovieBookingOrderById(@Path("order_no") String orderNo);

    /**
     * Wrapping the body in Response lets the subscriber read the HTTP status and headers, since
     * non-2xx replies then arrive as a Response instead of an error.
     */
    @POST("https://promotion.vendor.example/api/v4.8/grouponorders")
    Observable<Response<GrouponOrder>> postGrouponOrder(@Body GrouponOrderRequest grouponOrderRequest);

    /**
     * Overload that posts the same request body type to an existing order's pay path instead of
     * creating a new order.
     */
    @POST("https://promotion.vendor.example/api/v4.8/grouponorders/{order_no}/pay")
    Observable<Response<GrouponOrder>> postGrouponOrder(
            @Path("order_no") String orderNo,
            @Body GrouponOrderRequest grouponOrderRequest
    );
}
