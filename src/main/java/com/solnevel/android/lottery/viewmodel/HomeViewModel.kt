/*
 * Loads the lottery homepage on viewModelScope and publishes it through homeData, where null means
 * the request failed. Each call first cancels any earlier load job.
 */
package com.solnevel.android.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.LotteryHome
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class HomeViewModel : ViewModel() {

    val homeData by lazy { MutableLiveData<LotteryHome>() }
    /**
     * Handle to the load in progress, kept so the next loadHomepage call can cancel it.
     */
    private var loadJob: Job? = null

    fun loadHomepage() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                homeData.postValue(
                    ApiClient.getService(LotteryApi::class.java).getLotteryHomepage()
                )
            } catch (e: Exception) {
                // Cancellation caused by loadJob?.cancel() is ignored, so a superseded load does
                // not post null over the newer one.
                if (e is CancellationException) {
                    // do nothing
                } else {
                    homeData.postValue(null)
                }
            }
        }
    }
}
