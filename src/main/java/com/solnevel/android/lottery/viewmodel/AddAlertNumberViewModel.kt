/*
 * Sends an alert-number request on viewModelScope and posts the Retrofit Response to alertResult
 * for the screen to observe.
 */
package com.solnevel.android.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.lottery.model.AlertNumberRequestBody
import kotlinx.coroutines.launch
import retrofit2.Response

class AddAlertNumberViewModel : ViewModel() {

    val alertResult by lazy {
        MutableLiveData<Response<AlertNumber>>()
    }

    fun postAlertNumber(alertNumber: AlertNumberRequestBody) {
        viewModelScope.launch {
            try {
                // postValue allows the result to be set from the coroutine. An HTTP error still
                // arrives as a Response, while a thrown exception, such as a network failure,
                // posts null instead.
                alertResult.postValue(ApiClient.getService(LotteryApi::class.java).postAlertNumber(alertNumber))
            } catch (e: Exception) {
                alertResult.postValue(null)
            }
        }
    }
}
