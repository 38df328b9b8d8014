/*
 * Runs the network calls used when betting and exposes each outcome as LiveData. Each method
 * launches in viewModelScope and posts the result, or posts null if the call throws. The price
 * check and the bet submission keep the Retrofit Response, so observers can tell a non-success
 * HTTP status from a thrown call. The slip config holds the returned body itself.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.SlipConfig
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import com.solnevel.android.restfulapi.lottery.model.StakeAmount
import kotlinx.coroutines.launch
import app.network.ApiClient
import retrofit2.Response

class BetViewModel : ViewModel() {
    private val _slipConfig = MutableLiveData<SlipConfig?>()
    /**
     * Null means the request threw; a Response with an error code means the server answered but
     * rejected it.
     */
    private val _stakeAmount = MutableLiveData<Response<StakeAmount>?>()
    private val _betResult = MutableLiveData<Response<Unit>?>()

    val slipConfig: LiveData<SlipConfig?> get() = _slipConfig

    val stakeAmount: LiveData<Response<StakeAmount>?> get() = _stakeAmount

    val betResult: LiveData<Response<Unit>?> get() = _betResult

    /**
     * Fetches the slip configuration for the given bet type; a failed call clears any earlier
     * config to null.
     */
    fun loadSlipConfig(betType: Int) {
        viewModelScope.launch {
            try {
                val config = ApiClient.getService(LotteryApi::class.java).getSlipConfig(betType)
                _slipConfig.postValue(config)
            } catch (_: Exception) {
                _slipConfig.postValue(null)
            }
        }
    }

    /**
     * Submits the slip; success or failure is read from the Response's status, since the body is
     * Unit.
     */
    fun postBetSlip(slip: SlipNotBetRecord) {
        viewModelScope.launch {
            try {
                val betResult = ApiClient.getService(LotteryApi::class.java).postBetSlip(slip)
                _betResult.postValue(betResult)
            } catch (_: Exception) {
                _betResult.postValue(null)
            }
        }
    }

    /**
     * Asks the server to check the slip and price it without placing it, delivering the result
     * through stakeAmount.
     */
    fun verifyAndCalculateSlipPrice(slip: SlipNotBetRecord) {
        viewModelScope.launch {
            try {
                val stakeAmount = ApiClient.getService(LotteryApi::class.java).getBetSlipPrice(slip)
                _stakeAmount.postValue(stakeAmount)
            } catch (_: Exception) {
                _stakeAmount.postValue(null)
            }
        }
    }
}
