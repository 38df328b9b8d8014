/*
 * Request body that carries the raw scanned QR code payload string.
 */
package com.solnevel.android.restfulapi.wallet.model

import java.io.Serializable

data class InquiryQRCodeRequestBody(val qrcPayload: String) : Serializable
