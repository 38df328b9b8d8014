/*
 * Declares the Retrofit endpoints for the WeChat top-up flow: listing products, reading one
 * product's order info and payment methods, linking a WeChat account, creating or paying an order,
 * and reading an order back. Each annotation carries an absolute URL, so Retrofit uses it in place
 * of any configured base URL. Every call returns an RxJava type that sends nothing until it is
 * subscribed to.
 */
package com.solnevel.android.restfulapi.poi.api;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.poi.model.topup.TopUpProduct;
import com.solnevel.android.restfulapi.poi.model.topup.TopUpProductOrder;
import com.solnevel.android.restfulapi.poi.model.topup.TopUpProductOrderRequest;
import com.solnevel.android.restfulapi.poi.model.topup.WeChatBind;
import com.solnevel.android.restfulapi.poi.model.topup.WeChatProducts;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.http.Body;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface WeChatTopUpApi {
    @GET("https://topup.service.example/api/v1.0/wechat_product/order_info")
    Observable<TopUpProduct> getProductOrderInfo(@Query("product_id") int productId);

    @POST("https://topup.service.example/api/v1.0/wechat_link")
    Completable bindWeChat(@Body WeChatBind weChatBind);

    @GET("https://topup.service.example/api/v1.0/wechat_products")
    Observable<WeChatProducts> getWeChatProducts();

    @GET("https://topup.service.example/api/v1.0/wechat_products/{product_id}/payment_methods")
    Observable<List<PaymentMethod>> getProductPaymentMethods(@Path("product_id") int productId);

    @GET("https://topup.service.example/api/v1.0/wechat_orders/{orderno}/payment_methods")
    Observable<List<PaymentMethod>> getOrderPaymentMethods(@Path("orderno") String orderNo);

    /**
     * This shares its name with the next method, and the extra order number argument selects
     * paying an existing order rather than creating one. The Response wrapper turns non-2xx
     * replies into values instead of stream errors, so callers must check the status themselves.
     */
    @POST("https://topup.service.example/api/v1.0/wechat_orders/{orderno}/pay")
    Observable<Response<TopUpProductOrder>> postOrders(@Path("orderno") String orderNo,
                                                @Body TopUpProductOrderRequest body);

    @POST("https://topup.service.example/api/v1.0/wechat_orders")
    Observable<Response<TopUpProductOrder>> postOrders(@Body TopUpProductOrderRequest body);

    @GET("https://topup.service.example/api/v1.0/wechat_orders/{orderno}")
    Observable<TopUpProductOrder> getOrder(@Path("orderno") String orderNo);
}
