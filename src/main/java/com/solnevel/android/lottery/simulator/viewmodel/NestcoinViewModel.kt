/*
 * Loads exchange settings and exchanges points and nestcoins through two remote services, passing
 * each result to the UI through LiveData. Each load or buy method starts a coroutine in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. Each one posts either a
 * parameter object or a raw Response. Any exception inside a coroutine posts null to the matching
 * LiveData, so observers must treat null as failure.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network.ApiClient
import app.user.UserCache
import app.util.AppUtils

import com.solnevel.android.lottery.simulator.view.NestcoinExchangeActivity
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.BuyPointsRequest
import com.solnevel.android.restfulapi.lottery.model.IncreaseNestcoinsRequest
import com.solnevel.android.restfulapi.lottery.model.SimulationAccount
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt

import kotlinx.coroutines.launch

import retrofit2.Response

class NestcoinViewModel : ViewModel() {
    private val nestcoinBuyResult = MutableLiveData<Response<SimulationAccount>>()
    private val pointsBuyResult = MutableLiveData<Response<SimulationAccount>>()
    private val nestcoinParams = MutableLiveData<NestcoinExchangeActivity.BuyNestcoinParameters>()
    private val pointsParams = MutableLiveData<NestcoinExchangeActivity.BuyPointsParameters>()

    /**
     * Both services are fetched once per ViewModel and reused by every call below.
     */
    private val lotteryApi = ApiClient.getService(LotteryApi::class.java)
    private val pointApi = ApiClient.getService(PointApiKt::class.java)

    fun loadBuyNestcoinParameters() {
        viewModelScope.launch {
            try {
                // The three requests run one after another; if any of them throws, the later ones
                // are skipped and null is posted.
                val account = lotteryApi.getSimulationAccount()
                val pointAccount = pointApi.getAccount()
                val ratio = lotteryApi.getNestcoinExchangeRatio()
                // The last argument is true while ad watches remain: 3 watched out of a maximum of
                // 5 gives true, and 5 out of 5 gives false.
                nestcoinParams.postValue(
                    NestcoinExchangeActivity.BuyNestcoinParameters(
                        pointAccount.balance, ratio.watchAdsIncrease, ratio.pointsIncreaseRatio,
                        account.watchedAdsTimes < account.maxWatchAdsTimes
                    )
                )
            } catch (e: Exception) {
                nestcoinParams.postValue(null)
            }
        }
    }

    fun getNestcoinParams(): LiveData<NestcoinExchangeActivity.BuyNestcoinParameters> {
        return nestcoinParams
    }

    fun buyNestcoins(context: Context, type: Int, amount: Int) {
        viewModelScope.launch {
            try {
                val sessionId = UserCache.getInstance().cachedUser.id
                val token = AppUtils.getAndroidId(context)
                // The same timestamp goes into both the signature and the request, so both must
                // use this single reading.
                val timeStamp = System.currentTimeMillis()
                // Request key built from the user id, the device id, a salt and the timestamp
                val signature = AppUtils.md5("$sessionId${token}LWdOD69CIysenwN1$timeStamp")
                val increaseRequest = IncreaseNestcoinsRequest(type, amount, signature, timeStamp)
                val response = lotteryApi.increaseNestcoins(increaseRequest)
                // With Retrofit, a non-success HTTP status still arrives here as a Response, so
                // observers must check it; only a thrown exception becomes null.
                nestcoinBuyResult.postValue(response)
            } catch (e: Exception) {
                nestcoinBuyResult.postValue(null)
            }
        }
    }

    fun getNestcoinBuyResult(): LiveData<Response<SimulationAccount>> {
        return nestcoinBuyResult
    }

    fun loadBuyPointsParameters() {
        viewModelScope.launch {
            try {
                // Only the lottery service is used here, since this path needs just the nestcoin
                // balance and the redeem ratio.
                val account = lotteryApi.getSimulationAccount()
                val ratio = lotteryApi.getNestcoinExchangeRatio()
                pointsParams.postValue(
                    NestcoinExchangeActivity.BuyPointsParameters(account.myNestcoins, ratio.redeemPointsRatio)
                )
            } catch (e: Exception) {
                pointsParams.postValue(null)
            }
        }
    }

    fun getPointsParams(): LiveData<NestcoinExchangeActivity.BuyPointsParameters> {
        return pointsParams
    }

    fun buyPoints(points: Int) {
        viewModelScope.launch {
            try {
                // The points value is sent as given, with no check here for zero, negative or
                // unaffordable amounts.
                val response = lotteryApi.buyPoints(BuyPointsRequest(points))
                pointsBuyResult.postValue(response)
            } catch (e: Exception) {
                pointsBuyResult.postValue(null)
            }
        }
    }

    fun getPointsBuyResult(): LiveData<Response<SimulationAccount>> {
        return pointsBuyResult
    }
}
