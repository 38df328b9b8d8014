package com.solnevel.android.restfulapi.promotion.api;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrderRequest;
import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;

import qk.l_2;

import qp.a_2;
import qp.f_2;
import qp.o_2;
import qp.s_2;
import qp.t_2;

import retrofit2.Response;

/**
 * Every URL is absolute and pinned to v4.8, so a version change means editing each endpoint.
 */
public interface PromotionApiRx {

    @f_2("https://promotion.vendor.example/api/v4.8/promotions/{id}/vouchers")
    l_2<List<Voucher>> getVouchers(@s_2("id") int id);

    /**
     * voucherId is boxed so it can be null, while quantity must always be given.
     */
    @f_2("https://promotion.vendor.example/api/v4.8/promotions/{id}/payment_methods")
    l_2<List<PaymentMethod>> getPromotionPaymentMethods(
            @s_2("id") int id,
            @t_2("quantity") int quantity,
            @t_2("wechat_installed") boolean hasWechatInstalled,
            @t_2("alipay_installed") boolean hasAlipayInstalled,
            @t_2("voucher_id") Integer voucherId,
            @t_2("voucher_code") String voucherCode
            );
    
    /**
     * This uses the same path as getPromotionPaymentMethods and only adds movie_session_id.
     */
    @f_2("https://promotion.vendor.example/api/v4.8/promotions/{id}/payment_methods")
    l_2<List<PaymentMethod>> getMoviePromotionPaymentMethods(
            @s_2("id") int id,
            @t_2("quantity") int quantity,
            @t_2("wechat_installed") boolean hasWechatInstalled,
            @t_2("alipay_installed") boolean hasAlipayInstalled,
            @t_2("voucher_id") Integer voucherId,
            @t_2("voucher_code") String voucherCode,
            @t_2("movie_session_id") int movieSessionId
    );

    /**
     * The groupon order is keyed by its order number string, so no quantity is sent here.
     */
    @f_2("https://promotion.vendor.example/api/v4.8/grouponorders/{order_no}/payment_methods")
    l_2<List<PaymentMethod>> getGrouponOrderPaymentMethods(
            @s_2("order_no") String orderNo,
            @t_2("wechat_installed") boolean hasWechatInstalled,
            @t_2("alipay_installed") boolean hasAlipayInstalled);

    @f_2("https://promotion.vendor.example/api/v4.8/grouponorders/{order_no}")
    l_2<GrouponOrder> getGrouponOrderById(@s_2("order_no") String orderNo);

    @f_2("https://promotion.vendor.example/api/v4.8/booking_orders/{order_no}")
    l_2<MovieBookingOrder> getMovieBookingOrderById(@s_2("order_no") String orderNo);

    /**
     * Both overloads return retrofit2 Response, so callers can read the HTTP status and headers as
     * well as the order.
     */
    @o_2("https://promotion.vendor.example/api/v4.8/grouponorders")
    l_2<Response<GrouponOrder>> postGrouponOrder(@a_2 GrouponOrderRequest grouponOrderRequest);

    /**
     * This overload targets the pay path of an existing order rather than the collection.
     */
    @o_2("https://promotion.vendor.example/api/v4.8/grouponorders/{order_no}/pay")
    l_2<Response<GrouponOrder>> postGrouponOrder(
            @s_2("order_no") String orderNo,
            @a_2 GrouponOrderRequest grouponOrderRequest
    );
}
