/*
 * Pages a list of alert numbers from LotteryApi and deletes single entries, publishing each
 * outcome through its own LiveData. A refresh restarts paging at offset 0 and posts to
 * alertNumbers. Each later load-more requests the next loadCount items from loadedCount and posts
 * them to moreAlertNumbers. The two jobs and loadedCount make up the shared paging state, and a
 * refresh cancels both jobs before it starts. Failures post null, but a cancelled job posts
 * nothing.
 */
package com.solnevel.android.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.ApiClient
import java.util.concurrent.CancellationException

class WinningAlertViewModel : ViewModel() {

    val alertNumbers: MutableLiveData<List<AlertNumber>> = MutableLiveData()
    val moreAlertNumbers: MutableLiveData<List<AlertNumber>> = MutableLiveData()
    val deletedAlertNumber: MutableLiveData<AlertNumber?> = MutableLiveData()

    private var refreshJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Offset for the next page, which grows only after a page arrives, so a failed load-more
     * retries the same offset. For example, a first page of 15 and then a page of 7 leaves it at
     * 22.
     */
    private var loadedCount = 0

    companion object {
        const val loadCount = 15
    }

    fun refreshAlertNumbers(type: Int) {

        // Only the newest refresh may post its result.
        refreshJob?.cancel()
        // A page loaded for the old list must not be appended to the refreshed one.
        loadMoreJob?.cancel()

        refreshJob = viewModelScope.launch {
            try {
                loadedCount = 0
                val service = ApiClient.getService(LotteryApi::class.java)
                val _alertNumbers = service.getAlertNumbers(type.toString(), loadedCount, loadCount)
                alertNumbers.postValue(_alertNumbers)
                loadedCount += _alertNumbers.size
            } catch (ex: Exception) {
                // a cancelled refresh is replaced by a newer one, so it reports nothing
                if (ex !is CancellationException) {
                    alertNumbers.postValue(null)
                }
            }
        }
    }

    fun deleteAlertNumber(alertNumber: AlertNumber, type: Int) {
        viewModelScope.launch {
            try {
                val service = ApiClient.getService(LotteryApi::class.java)
                service.deleteAlertNumber(alertNumber.id.toString(), type.toString())
                deletedAlertNumber.postValue(alertNumber)
            } catch (ex: Exception) {
                // Observers get the deleted item on success and null on failure.
                deletedAlertNumber.postValue(null)
            }
        }
    }

    fun loadMoreAlertNumbers(type: Int) {
        // Calls made while a page is still loading are ignored, so the same offset is never
        // requested twice at once.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            try {
                val service = ApiClient.getService(LotteryApi::class.java)
                val _alertNumbers = service.getAlertNumbers(type.toString(), loadedCount, loadCount)
                moreAlertNumbers.postValue(_alertNumbers)
                loadedCount += _alertNumbers.size
            } catch (ex: Exception) {
                if (ex !is CancellationException) {
                    moreAlertNumbers.postValue(null)
                }
            }
        }
    }
}
