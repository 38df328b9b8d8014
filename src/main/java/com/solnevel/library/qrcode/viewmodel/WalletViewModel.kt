package com.solnevel.library.qrcode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.wallet.api.WalletApiKt
import com.solnevel.android.restfulapi.wallet.model.InquiryQRCodeRequestBody
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult
import kotlinx.coroutines.launch

/**
 * The scan screen's wallet side: asks the wallet service what a scanned merchant QR code is for
 * (amount, merchant); the answer, or null when the request failed, goes to scanResult.
 */
class WalletViewModel : ViewModel() {

    private val scanResult = MutableLiveData<ScanQRCodeResult?>()

    fun getScanResult(): LiveData<ScanQRCodeResult?> = scanResult

    fun inquiryMerchantPresentedQRCode(payload: String) {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(WalletApiKt::class.java)
                scanResult.postValue(api.inquiryMerchantPresentedQRCode(InquiryQRCodeRequestBody(payload)))
            } catch (e: Exception) {
                scanResult.postValue(null)
            }
        }
    }
}
