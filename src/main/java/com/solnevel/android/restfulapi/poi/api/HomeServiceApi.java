/*
 * Declares the Retrofit endpoints for home services: listing and looking up providers, loading
 * index, aircon and product-order configuration, and creating, paying, reading and finishing
 * orders. Every URL is absolute, so each request goes to the host written in its annotation
 * whatever base URL the Retrofit instance has. Methods wrapped in Response hand callers the status
 * and headers even on an error status, while plain Observable and Completable results fail the
 * stream instead. All order endpoints after creation are keyed by the order number in the path.
 */
package com.solnevel.android.restfulapi.poi.api;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.restfulapi.poi.model.HomeServiceIndexConfig;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.poi.model.HomeServicePostOrderRequestBody;
import com.solnevel.android.restfulapi.poi.model.HomeServiceProductOrderInfo;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.Suggestion;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface HomeServiceApi {

    @GET("https://homeservice.app.example/api/v4.5/homeservices")
    Observable<Response<List<Poi>>> getHomeServices(@Header("Accept-Ad") String showAd, @QueryMap Map<String, String> filters, @Query("offset") int offset, @Query("limit") int limit);

    @GET("https://homeservice.app.example/api/v4.5/homeservices/index/config")
    Observable<List<HomeServiceIndexConfig>> getIndexConfig();

    @GET("https://homeservice.app.example/api/v4.5/homeservices/{id}")
    Observable<Response<Poi>> getPoi(@Path("id") String id);
    
    @GET("https://homeservice.app.example/api/v4.5/suggestions")
    Observable<List<Suggestion>> getSuggestions(@QueryMap Map<String, String> filters);

    /**
     * Points at the poi host's index, the same URL and fixed header as PoiApi.getPoiHome, so both
     * yield the same ConfigItem list.
     */
    @GET("https://poi.app.example/api/v4.8/index")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<ConfigItem>> getHomeServiceList();

    @GET("https://homeservice.app.example/api/v4.5/homeservices/aircon/config")
    Observable<AirconConfig> getHomeServiceAirconConfig();

    @GET("https://homeservice.app.example/api/v4.5/homeservices/{id}/photos")
    Observable<List<Photo>> getPhotos(@Path("id") String id);

    @GET("https://homeservice.app.example/api/v4.5/homeservices/product_order_info")
    Observable<HomeServiceProductOrderInfo> getProductOrderInfo(@Query("voucher_code") String voucherCode, @Query("type") Integer type, @Query("service") Integer service, @Query("problem") Integer problem, @Query("quantity") int quantity);

    @GET("https://homeservice.app.example/api/v4.5/homeservices/payment_methods")
    Observable<List<PaymentMethod>> getPaymentMethods(@Query("wechat_installed") boolean wechat, @Query("alipay_installed") boolean alipay, @Query("quantity") int quantity, @Query("amount") double amount, @Query("voucher_id") Integer voucherId);

    @POST("https://homeservice.app.example/api/v4.5/homeservices/orders")
    Observable<Response<HomeServiceOrder>> postOrders(@Body HomeServicePostOrderRequestBody body);

    @GET("https://homeservice.app.example/api/v4.5/homeservices/orders/{order_no}")
    Observable<HomeServiceOrder> getOrder(@Path("order_no") String orderNo);

    @GET("https://homeservice.app.example/api/v4.5/homeservices/orders/{order_no}/payment_methods")
    Observable<List<PaymentMethod>> getOrderPaymentMethods(@Path("order_no") String orderNo, @Query("wechat_installed") boolean wechatPayInstalled, @Query("alipay_installed") boolean update);

    @POST("https://homeservice.app.example/api/v4.5/homeservices/orders/{order_no}/pay")
    Observable<Response<HomeServiceOrder>> postOrders(@Path("order_no") String orderNo, @Body HomeServicePostOrderRequestBody body);

    @POST("https://homeservice.app.example/api/v4.5/homeservices/orders/{order_no}/used")
    Completable finishOrder(@Path("order_no") String orderNo);
}
