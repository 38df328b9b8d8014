/*
 * Serializable result of a QR code inquiry: a status code, an amount with its currency code, a
 * continueId and a merchant name.
 */
package com.solnevel.android.restfulapi.wallet.model

import java.io.Serializable

/**
 * 扫码结果
 */

data class ScanQRCodeResult(
    /**
     * 状态码
     */
    val status: Int,

    /**
     * 收款金额
     */
    val amount: Double,

    /**
     * 货币Code
     */
    val currencyAbbr: String?,

    /**
     * 确认支付的continuId
     */
    val continueId: Int,

    /**
     * MerchantName
     */
    val merchantName: String?,
) : Serializable {

    /**
     * An empty companion object allows extension functions on ScanQRCodeResult.Companion, called
     * as ScanQRCodeResult.name().
     */
    companion object
}
