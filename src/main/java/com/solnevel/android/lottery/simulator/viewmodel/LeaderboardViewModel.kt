/*
 * Pages through a leaderboard in batches of 20, keeping the first batch and later batches in
 * separate LiveData so the UI can either replace or append. loadFirstBatch cancels any running
 * loads and restarts paging from zero. loadMore continues from the shared offset, which both
 * coroutines advance by the size of each returned batch.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.LeaderboardRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class LeaderboardViewModel : ViewModel() {
    private val firstBatchData = MutableLiveData<List<LeaderboardRecord>?>()
    private val moreData = MutableLiveData<List<LeaderboardRecord>?>()
    /**
     * Number of records fetched so far for the current leaderboard and lottery type, used as the
     * next request's offset; a first batch of 20 followed by a batch of 7 leaves it at 27.
     */
    private var offset = 0
    private var loadJob: Job? = null
    private var moreJob: Job? = null
    
    fun loadFirstBatch(leaderboardType: Int, lotteryType: Int) {
        // Cancelling both jobs stops an older request that has not yet returned from advancing the
        // offset or posting a stale batch.
        loadJob?.cancel()
        moreJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                offset = 0
                val api = ApiClient.getService(LotteryApi::class.java)
                val data = api.getLeaderboard(leaderboardType, lotteryType, offset, 20)
                // Update offset
                offset += data.size
                firstBatchData.postValue(data)
            }
            catch(ex: Exception) {
                // A cancelled load posts nothing
                if (ex !is CancellationException) {
                    firstBatchData.postValue(null)
                }
            }
        }
    }
    
    fun getFirstBatchLeaderboard(): LiveData<List<LeaderboardRecord>?> {
        return firstBatchData
    }
    
    fun getMoreLeaderboard(): LiveData<List<LeaderboardRecord>?> {
        return moreData
    }
    
    fun loadMore(leaderboardType: Int, lotteryType: Int) {
        // When a load-more is already in flight this call does nothing, so repeated calls do not
        // fetch the same offset twice.
        if (moreJob?.isActive == true) return
        moreJob = viewModelScope.launch { 
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                val data = api.getLeaderboard(leaderboardType, lotteryType, offset, 20)
                // Update offset
                offset += data.size
                moreData.postValue(data)
            }
            catch(ex: Exception) {
                if (ex !is CancellationException) {
                    moreData.postValue(null)
                }
            }
        }
    }

    companion object
}
