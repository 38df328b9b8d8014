/*
 * Loads a news list in pages and publishes each page together with the ad config found in its
 * response. A first-batch load restarts paging from offset 0. A more-batch load continues from the
 * shared offset. Each kind of load posts to its own LiveData, and a failed or body-less response
 * posts null there.
 */
package com.solnevel.android.news.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.ads.utils.AdConfigHelper
import com.solnevel.android.restfulapi.ad.model.AdConfig
import com.solnevel.android.restfulapi.news.api.NewsApi
import com.solnevel.android.restfulapi.news.model.News
import com.solnevel.android.restfulapi.news.model.NewsTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class NewsListViewModel : ViewModel() {

    companion object {
        private const val NEWS_CONTENT = "news"
        private const val LIST = "list"
        /**
         * Requested page size; offset advances by the count actually returned, not by this value.
         */
        private const val BATCH_SIZE = 12
    }

    // Number of news items loaded so far; used as the paging offset.
    private var offset = 0

    /**
     * Kept so a new first load can cancel both, and so loadMoreNewsList can refuse to start while
     * either is active.
     */
    private var firstBatchJob: Job? = null
    private var moreBatchJob: Job? = null

    /**
     * Each value is a page plus its ad config, or null when the request failed or had no body.
     */
    private val firstBatchLiveData = MutableLiveData<Pair<List<News>, AdConfig?>?>()
    private val moreBatchLiveData = MutableLiveData<Pair<List<News>, AdConfig?>?>()

    fun loadFirstBatchNewsList(context: Context, queryMap: NewsTab.QueryMap) {
        // Cancelling a pending more-batch load keeps it from posting a page or advancing offset
        // for the list being replaced.
        firstBatchJob?.cancel()
        moreBatchJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                offset = 0
                val newsApi = ApiClient.getService(NewsApi::class.java)
                val adEndpointRequestHeader = AdConfigHelper.buildAcceptHeader(context, NEWS_CONTENT, LIST)
                val response = newsApi.loadNewsList(adEndpointRequestHeader, offset, BATCH_SIZE, "r_news_app_reads", queryMap.queryMap)
                if (response.isSuccessful) {
                    val newsList = response.body()
                    if (newsList != null) {
                        firstBatchLiveData.postValue(
                            Pair(first = newsList, second = AdConfigHelper.findAdConfigInResponse(response, NEWS_CONTENT, LIST))
                        )
                        // Offset grows only after a successful page; e.g. a first batch of 12 sets
                        // it to 12, and a following page of 5 makes it 17.
                        offset += newsList.size
                    } else {
                        firstBatchLiveData.postValue(null)
                    }
                } else {
                    firstBatchLiveData.postValue(null)
                }
            } catch (e: Exception) {
                // A cancelled job was superseded by a newer call, so it posts nothing rather than
                // a null that would read as a failure.
                if (e !is CancellationException) {
                    firstBatchLiveData.postValue(null)
                }
            }
        }
    }

    fun loadMoreNewsList(context: Context, queryMap: NewsTab.QueryMap) {
        // Ignored while any load runs, so two page requests cannot read the same offset and fetch
        // the same page twice.
        if (firstBatchJob?.isActive == true || moreBatchJob?.isActive == true) return
        moreBatchJob = viewModelScope.launch {
            try {
                val newsApi = ApiClient.getService(NewsApi::class.java)
                val adEndpointRequestHeader = AdConfigHelper.buildAcceptHeader(context, NEWS_CONTENT, LIST)
                // Uses the offset left by the last successful load; after a failure it is
                // unchanged, so the next call asks for the same page again.
                val response = newsApi.loadNewsList(adEndpointRequestHeader, offset, BATCH_SIZE, "r_news_app_reads", queryMap.queryMap)
                if (response.isSuccessful) {
                    val newsList = response.body()
                    if (newsList != null) {
                        moreBatchLiveData.postValue(
                            Pair(first = newsList, second = AdConfigHelper.findAdConfigInResponse(response, NEWS_CONTENT, LIST))
                        )
                        offset += newsList.size
                    } else {
                        moreBatchLiveData.postValue(null)
                    }
                } else {
                    moreBatchLiveData.postValue(null)
                }
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreBatchLiveData.postValue(null)
                }
            }
        }
    }

    fun getFirstBatchNews(): LiveData<Pair<List<News>, AdConfig?>?> {
        return firstBatchLiveData
    }

    fun getMoreBatchNews(): LiveData<Pair<List<News>, AdConfig?>?> {
        return moreBatchLiveData
    }
}
