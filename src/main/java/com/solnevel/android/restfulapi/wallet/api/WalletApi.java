/*
 * Retrofit service for the wallet endpoints: QR code payment, deposit options and deposits, card
 * info, account updates, pay benefit and transaction history, each bound to an absolute URL.
 * Methods typed Observable<Response<...>> expose the raw HTTP response, so callers can read status
 * and headers and get non-2xx replies as values rather than errors. Most others emit only the
 * decoded body. updateInfo signals only completion or failure.
 */
package com.solnevel.android.restfulapi.wallet.api;

import com.solnevel.android.restfulapi.payment.model.EncryptedCardData;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;
import com.solnevel.android.restfulapi.wallet.model.ConfirmQRCodePayRequestBody;
import com.solnevel.android.restfulapi.wallet.model.DepositOptionData;
import com.solnevel.android.restfulapi.wallet.model.DepositRequestBody;
import com.solnevel.android.restfulapi.wallet.model.DepositResult;
import com.solnevel.android.restfulapi.wallet.model.InfoRequest;
import com.solnevel.android.restfulapi.wallet.model.QRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.QRCodeRequestBody;
import com.solnevel.android.restfulapi.wallet.model.ShowQRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.SingpassAuthorization;
import com.solnevel.android.restfulapi.wallet.model.WalletPayBenefit;
import com.solnevel.android.restfulapi.wallet.model.WalletTransaction;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalletApi {
    /**
     * The full Response is returned, and its body carries what the screen shows. The payment
     * outcome is read through the separate result and confirm calls.
     */
    @POST("https://payment.service.example/api/v1.0/wallet/cp_qrc/generate")
    Observable<Response<ShowQRCodePayResult>> generateQRCode(@Body EncryptedCardData body);

    @GET("https://payment.service.example/api/v1.0/wallet/cp_qrc/result")
    Observable<QRCodePayResult> queryQRCodePayResult(@Query("continue_id") int continueId);

    @GET("https://payment.service.example/api/v1.0/wallet/deposit_options")
    Observable<DepositOptionData> getDepositOptions();

    @GET("https://payment.service.example/api/v1.0/wallet/card_info")
    Observable<CardInfo> getCardInfo();

    @POST("https://payment.service.example/api/v1.0/wallet/deposit")
    Observable<Response<DepositResult>> deposit(@Body DepositRequestBody depositRequestBody);

    /**
     * The body is Void, so only the status code in the Response tells the caller whether the
     * confirmation succeeded.
     */
    @POST("https://payment.service.example/api/v1.0/wallet/cp_qrc/confirm")
    Observable<Response<Void>> confirmQRCodePayResult(@Body ConfirmQRCodePayRequestBody body);

    @POST("https://payment.service.example/api/v1.0/wallet/mp_qrc/pay")
    Observable<QRCodePayResult> scanQRCodePay(@Body QRCodeRequestBody body);

    @POST("https://payment.service.example/api/v1.0/wallet/singpass_authorise")
    Observable<SingpassAuthorization> singpassAuthorise();

    /**
     * A Completable emits no value, only completion on success or an error.
     */
    @POST("https://payment.service.example/api/v1.0/wallet/info_update")
    Completable updateInfo(@Body InfoRequest body);

    @GET("https://payment.service.example/api/v1.0/wallet/pay_benefit")
    Observable<WalletPayBenefit> getWalletPayBenefit();

    /**
     * Parameter order is limit then offset, the reverse of VoucherApi.getVouchers. Swapped ints
     * still compile, so check call sites when editing.
     */
    @GET("https://payment.service.example/api/v1.0/wallet/transactions")
    Observable<List<WalletTransaction>> getTransactions(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Same path as getTransactions but filtered by trans_type and serial_no instead of paged. The
     * reply is still decoded as a list.
     */
    @GET("https://payment.service.example/api/v1.0/wallet/transactions")
    Observable<List<WalletTransaction>> getTransactionDetail(@Query("trans_type") String transType, @Query("serial_no") String serialNo);
}
