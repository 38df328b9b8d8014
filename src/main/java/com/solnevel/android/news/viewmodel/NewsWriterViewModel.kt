/*
 * Loads a writer's profile and sends follow and unfollow requests, publishing each outcome through
 * its own LiveData. Follow and unfollow cancel each other, so only the most recent of the two can
 * report a result.
 */
package com.solnevel.android.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.news.api.NewsApi
import com.solnevel.android.restfulapi.news.model.Writer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class NewsWriterViewModel : ViewModel() {

    private var followJob: Job? = null
    private var unfollowJob: Job? = null

    /**
     * Holds the loaded writer, or null when loading threw.
     */
    private val writerLiveData = MutableLiveData<Writer?>()

    /**
     * True when the request returned without throwing, false when it failed; a cancelled request
     * posts neither.
     */
    private val followStateLiveData = MutableLiveData<Boolean?>()
    private val unfollowStateLiveData = MutableLiveData<Boolean?>()

    /**
     * Created once with the ViewModel and shared by every request below.
     */
    private val newsApi = ApiClient.getService(NewsApi::class.java)

    fun loadWriter(writerId: Int) {
        viewModelScope.launch {
            try {
                val writer = newsApi.loadWriter(writerId)
                writerLiveData.postValue(writer)
            } catch (e: Exception) {
                writerLiveData.postValue(null)
            }
        }
    }

    fun getWriter(): LiveData<Writer?> {
        return writerLiveData
    }

    fun followWriter(writerId: Int) {
        // Cancelling both jobs means a quick follow then unfollow leaves only the unfollow
        // coroutine running to report a result.
        followJob?.cancel()
        unfollowJob?.cancel()
        followJob = viewModelScope.launch {
            try {
                newsApi.followWriter(writerId)
                followStateLiveData.postValue(true)
            } catch (e: Exception) {
                // Cancellation from a newer call or from the ViewModel being cleared is not
                // reported as a failure.
                if (e !is CancellationException) {
                    followStateLiveData.postValue(false)
                }
            }
        }
    }

    fun unfollowWriter(writerId: Int) {
        unfollowJob?.cancel()
        followJob?.cancel()
        unfollowJob = viewModelScope.launch {
            try {
                newsApi.unFollowWriter(writerId)
                unfollowStateLiveData.postValue(true)
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    unfollowStateLiveData.postValue(false)
                }
            }
        }
    }

    fun getFollowState(): LiveData<Boolean?> {
        return followStateLiveData
    }

    fun getUnfollowState(): LiveData<Boolean?> {
        return unfollowStateLiveData
    }
}
