/*
 * Declares a Retrofit service for payment calls, each returning an RxJava stream. It covers
 * orders, balance history, stored cards, the payment PIN and its forget_pin flow, and a channel
 * login. Every endpoint is an absolute URL, so the client's base URL plays no part in these calls.
 * Calls whose outcome lies in the HTTP status return Response wrappers or Completable instead of a
 * parsed body.
 */
package com.solnevel.android.restfulapi.payment.api;

import com.solnevel.android.restfulapi.payment.model.CardInfo;
import com.solnevel.android.restfulapi.payment.model.EncryptedCardData;
import com.solnevel.android.restfulapi.payment.model.PaymentManual;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.payment.model.StoredCard;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderRequestBody;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderResult;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;
import com.solnevel.android.restfulapi.wallet.model.UnionRewards;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.PATCH;

import retrofit2.Response;

public interface PaymentApiRx {

    /**
     * Sends the four values as a form-encoded body. The reply is an untyped Object, so callers
     * must interpret its shape themselves.
     */
    @FormUrlEncoded
    @POST("https://payment.shop.example/api/v1.0/order")
    Observable<Object> getPayment(@Field("order_no") String orderNo, @Field("amount") double amount,
                           @Field("module_id") int moduleId, @Field("gateway") String gateway);


    /**
     * Completable completes on a 2xx reply and errors otherwise. Any response body is discarded.
     */
    @POST("https://payment.shop.example/api/v1.0/order/{order_no}/refresh_order_no")
    Completable refreshOrderNO(@Path("order_no") String orderNo);

    @POST("https://payment.shop.example/api/v1.0/pay_now/{orderno}/fix")
    Observable<FixPayNowOrderResult> fixPayNowOrder(@Path("orderno") String orderNo, @Body FixPayNowOrderRequestBody fixPayNowOrderRequestBody);

    /**
     * All four values go out as query parameters, with offset and limit paging through the
     * histories.
     */
    @GET("https://payment.shop.example/api/v1.0/account/balance_histories")
    Observable<BalanceData> getBalanceHistories(@Query("type") int type, @Query("offset") int offset,
                                         @Query("limit") int limit, @Query("status") int status);

    /**
     * The Response wrapper exposes the status and headers beside the parsed StoredCard. A non-2xx
     * reply is emitted with a null body instead of raising an error.
     */
    @POST("https://payment.shop.example/api/v1.0/stored_cards")
    Observable<Response<StoredCard>> postStoredCards(@Body EncryptedCardData encryptedCardData);

    /**
     * The card number travels as the card_no query parameter.
     */
    @GET("https://payment.shop.example/api/v1.0/cardinfo")
    Observable<CardInfo> getCardInfo(@Query("card_no") String CardNumber);

    @GET("https://payment.shop.example/api/v1.0/stored_cards")
    Observable<List<StoredCard>> getStoredCards();

    /**
     * The card id fills the path, and deletion uses POST rather than DELETE.
     */
    @POST("https://payment.shop.example/api/v1.0/stored_cards/{id}/delete")
    Completable deleteCard(@Path("id") int id);

    /**
     * Response<Void> yields only the status. Callers must check it, since non-2xx replies are
     * emitted, not raised.
     */
    @POST("https://payment.shop.example/api/v1.0/pin")
    Observable<Response<Void>> setPaymentPassword(@Body PaymentPwd paymentPwd);

    /**
     * Uses the same PaymentPwd body type and path as setting the PIN, but with PATCH.
     */
    @PATCH("https://payment.shop.example/api/v1.0/pin")
    Observable<Response<Void>> resetPaymentPassword(@Body PaymentPwd resetPwdData);

    @POST("https://payment.shop.example/api/v1.0/pin/verify")
    Observable<Response<Void>> verifyPaymentPassword(@Body PaymentPwd paymentPwd);

    @POST("https://payment.shop.example/api/v1.0/forget_pin/upload_apply")
    Observable<Response<Void>> uploadManualApply(@Body PaymentManual paymentManual);

    /**
     * Takes no arguments and sends no body.
     */
    @POST("https://payment.shop.example/api/v1.0/forget_pin/send_verify_code")
    Observable<Response<Void>> sendVerifyCode();

    /**
     * The forget_pin calls share one path prefix. Nothing here enforces the order in which they
     * run.
     */
    @POST("https://payment.shop.example/api/v1.0/forget_pin/verify")
    Observable<Response<Void>> verifyOtpCode(@Body PaymentPwd paymentPwd);

    @POST("https://payment.shop.example/api/v1.0/forget_pin/reset")
    Observable<Response<Void>> forgotToResetPaymentPassword(@Body PaymentPwd resetPwd);

    @POST("https://payment.shop.example/api/v1.0/upi/channel_login")
    Observable<UnionRewards> postUnionChannelLogin();

}
