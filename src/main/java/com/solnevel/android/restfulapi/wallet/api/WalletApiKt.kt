/*
 * Retrofit service for wallet card info, wallet status and merchant-presented QR code inquiry.
 * Card info and status both parse into CardInfo. None of the calls returns a Response, so HTTP
 * errors are thrown.
 */
package com.solnevel.android.restfulapi.wallet.api

import com.solnevel.android.restfulapi.wallet.model.CardInfo
import com.solnevel.android.restfulapi.wallet.model.InquiryQRCodeRequestBody
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WalletApiKt {

    @GET("https://billing.example/api/v1.0/wallet/card_info")
    suspend fun getCardInfo(): CardInfo

    @GET("https://billing.example/api/v1.0/wallet/status")
    suspend fun getWalletStatus(): CardInfo

    /**
     * Posts the scanned payload wrapped in InquiryQRCodeRequestBody and parses the reply as
     * ScanQRCodeResult.
     */
    @POST("https://billing.example/api/v1.0/wallet/mp_qrc/inquiry")
    suspend fun inquiryMerchantPresentedQRCode(
        @Body body: InquiryQRCodeRequestBody
    ): ScanQRCodeResult
}
