/*
 * Declares the Retrofit endpoints for umbrella cabinet rentals, all on the umbrella host: checking
 * whether a cabinet can rent, reading cabinet state and counts, fetching payment details and
 * methods, creating and paying orders, and moving an order through rent check, cabinet check, rent
 * and cancel. Calls made before an order exists are keyed by cabinet_no in the query or path, and
 * later ones by order_no in the path. Endpoints returning Response<Void> report their outcome only
 * through the status and headers.
 */
package com.solnevel.android.restfulapi.poi.api;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.poi.model.umbrella.OrderRequest;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentCheckPeriod;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaPaymentDetail;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

public interface UmbrellaApi {
    
    @GET("https://umbrella.app.example/api/v1.0/rent-check")
    Observable<Response<Void>> rentCheck(@Query("cabinet_no") String cabinetNo);
    
    @GET("https://umbrella.app.example/api/v1.0/cabinets/{cabinet_no}/state")
    Observable<UmbrellaCabinet> getCabinetState(@Path("cabinet_no") String cabinetNo);
    
    @GET("https://umbrella.app.example/api/v1.0/cabinets-for-sync")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    Observable<List<UmbrellaCabinet>> getCabinetsInfo();

    @GET("https://umbrella.app.example/api/v1.0/cabinets/umbrella-count")
    Observable<List<UmbrellaCabinet>> getCabinetsUmbrellaCount();
    
    @GET("https://umbrella.app.example/api/v1.0/payment-methods")
    Observable<List<PaymentMethod>> getPaymentMethods(@Query("cabinet_no") String cabinetNo, @Query("wechat_installed") boolean wechat, @Query("alipay_installed") boolean alipay, @Query("voucher_id") Integer voucherId, @Query("voucher_code") String voucherCode);
    
    @POST("https://umbrella.app.example/api/v1.0/cabinets/{cabinet_no}/ops_rent")
    io.reactivex.Completable rentByOps(@Path("cabinet_no") String cabinetNo);

    @POST("https://umbrella.app.example/api/v1.0/order")
    Observable<Response<UmbrellaOrder>> postOrder(@Body OrderRequest method);

    @GET("https://umbrella.app.example/api/v1.0/orders/{order_no}")
    Observable<UmbrellaOrder> getOrder(@Path("order_no") String orderNo);

    @POST("https://umbrella.app.example/api/v1.0/orders/{order_no}/pay")
    Observable<Response<UmbrellaOrder>> postOrderPay(@Path("order_no") String orderNo, @Body OrderRequest method);

    @GET("https://umbrella.app.example/api/v1.0/payment-detail")
    Observable<UmbrellaPaymentDetail> getPaymentDetail(@Query("cabinet_no") String cabinetNo);

    @GET("https://umbrella.app.example/api/v1.0/payment-detail")
    Observable<UmbrellaPaymentDetail> getPaymentDetail(@Query("cabinet_no") String cabinetNo, @Query("order_type") int orderType);

    @GET("https://umbrella.app.example/api/v1.0/payment-detail")
    Observable<UmbrellaPaymentDetail> getPaymentDetail(@Query("cabinet_no") String cabinetNo, @Query("order_type") int orderType, @Query("voucher_code") String voucherCode);

    @GET("https://umbrella.app.example/api/v1.0/orders/{order_no}/payment-methods")
    Observable<List<PaymentMethod>> getOrderPaymentMethods(@Path("order_no") String orderNo, @Query("wechat_installed") boolean wechat, @Query("alipay_installed") boolean alipay);

    @GET("https://umbrella.app.example/api/v1.0/orders/{order_no}/rent-check")
    Observable<Response<UmbrellaOrder>> getOrderRentCheck(@Path("order_no") String orderNo);

    @GET("https://umbrella.app.example/api/v1.0/orders/{order_no}/cabinet-check")
    Observable<Response<Void>> checkCabinetOrder(@Path("order_no") String orderNo);

    @POST("https://umbrella.app.example/api/v1.0/orders/{order_no}/rent")
    Observable<RentCheckPeriod> postRentOrder(@Path("order_no") String orderNo);

    @POST("https://umbrella.app.example/api/v1.0/orders/{order_no}/cancel")
    Observable<Response<Void>> cancelRentOrder(@Path("order_no") String orderNo);
}
