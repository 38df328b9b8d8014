/*
 * Holds a NotBetSlipSize in LiveData. loadNotBetSlipSize fetches it from the lottery service in a
 * coroutine and posts it, or null on any exception. setNotBetSlipSize replaces it locally.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network.ApiClient

import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.NotBetSlipSize

import kotlinx.coroutines.launch

class NotBetSlipSizeViewModel : ViewModel() {
    private val notBetSlipSize = MutableLiveData<NotBetSlipSize>()

    fun loadNotBetSlipSize() {
        viewModelScope.launch {
            try {
                val response = ApiClient.getService(LotteryApi::class.java).getNotBetSlipSize()
                notBetSlipSize.postValue(response)
            } catch (e: Exception) {
                notBetSlipSize.postValue(null)
            }
        }
    }

    fun getNotBetSlipSize(): LiveData<NotBetSlipSize> {
        return notBetSlipSize
    }

    fun setNotBetSlipSize(size: Int) {
        // The value is set synchronously, so this must run on the main thread, and a load still in
        // flight can overwrite it later.
        notBetSlipSize.value = NotBetSlipSize(size)
    }
}
