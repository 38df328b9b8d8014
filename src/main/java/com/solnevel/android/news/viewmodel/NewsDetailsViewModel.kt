/*
 * Backs a news details screen. It loads one news item into a LiveData, sends favorite, like and
 * dislike actions, and pages a popular-news list in batches of six. All work runs in
 * viewModelScope. The details loaders post the raw Retrofit response, or null on any exception.
 * The two popular-list loaders share one offset that grows by each batch's size, and
 * loadFirstBatchPopularNewsList does not reset it, so setOffset is the only way to move it back.
 */
package com.solnevel.android.news.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.ads.utils.AdConfigHelper
import com.solnevel.android.restfulapi.common.model.LikeRequest
import com.solnevel.android.restfulapi.favorite.api.FavoriteApi
import com.solnevel.android.restfulapi.buynsell.model.FavoriteRequest
import com.solnevel.android.restfulapi.news.api.NewsApi
import com.solnevel.android.restfulapi.news.model.News
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class NewsDetailsViewModel : ViewModel() {
    /**
     * Paging cursor shared by both popular loaders, e.g. 0 before the first batch, 6 after it
     * returns six items, so the next request starts at 6.
     */
    private var offset = 0
    private var firstBatchJob: Job? = null
    private var loadMoreJob: Job? = null
    private val newsDetailsLiveData = MutableLiveData<Response<News>>()
    private val firstPopularLiveData = MutableLiveData<List<News>>()
    private val morePopularLiveData = MutableLiveData<List<News>>()
    private val newsApi = ApiClient.getService(NewsApi::class.java)
    private val favoriteApi = ApiClient.getService(FavoriteApi::class.java)
    val newsDetails: LiveData<Response<News>> = newsDetailsLiveData
    val firstPopularNews: LiveData<List<News>> = firstPopularLiveData
    val morePopularNews: LiveData<List<News>> = morePopularLiveData

    fun loadOriginalNewsDetails(newsId: Int, traceId: String?, trackNotify: String?) {
        viewModelScope.launch {
            try {
                val response = newsApi.getNewsDetails(newsId, traceId, trackNotify)
                val news = response
                newsDetailsLiveData.postValue(news)
            } catch (e: Exception) {
                // Null is posted on failure, so observers of newsDetails must treat a null value
                // as a failed load.
                newsDetailsLiveData.postValue(null)
            }
        }
    }

    fun loadNewsDetails(context: Context, newsId: Int, traceId: String?, trackNotify: String?) {
        viewModelScope.launch {
            try {
                // The header carries the ad placement for this request; loadVideoNewsDetails
                // differs only in its placement name.
                val header = AdConfigHelper.buildAdRequestHeader(context, "news", "detail_content_native")
                val response = newsApi.getNewsDetails(newsId, traceId, trackNotify, header)
                val news = response
                newsDetailsLiveData.postValue(news)
            } catch (e: Exception) {
                newsDetailsLiveData.postValue(null)
            }
        }
    }

    fun loadVideoNewsDetails(context: Context, newsId: Int, traceId: String?, trackNotify: String?) {
        viewModelScope.launch {
            try {
                val header = AdConfigHelper.buildAdRequestHeader(context, "news", "native_detail_bottom")
                val response = newsApi.getNewsDetails(newsId, traceId, trackNotify, header)
                val news = response
                newsDetailsLiveData.postValue(news)
            } catch (e: Exception) {
                newsDetailsLiveData.postValue(null)
            }
        }
    }

    fun favorite(newsId: Int) {
        viewModelScope.launch {
            try {
                // Errors are swallowed and nothing is posted, so the caller gets no success or
                // failure signal.
                favoriteApi.favorite(FavoriteRequest(11, newsId))
            } catch (_: Exception) {
            }
        }
    }

    fun deleteFavorite(newsId: Int) {
        viewModelScope.launch {
            try {
                favoriteApi.deleteFavorite(FavoriteRequest(11, newsId))
            } catch (_: Exception) {
            }
        }
    }

    fun like(newsId: Int, status: Boolean) {
        viewModelScope.launch {
            try {
                newsApi.like(newsId, LikeRequest(status))
            } catch (_: Exception) {
            }
        }
    }

    fun dislike(newsId: Int, status: Boolean) {
        viewModelScope.launch {
            try {
                newsApi.dislike(newsId, status)
            } catch (_: Exception) {
            }
        }
    }

    fun loadFirstBatchPopularNewsList(newsId: Int, seed: Long) {
        // Both jobs are cancelled so a stale load-more cannot bump offset or post items after this
        // new first batch starts.
        firstBatchJob?.cancel()
        loadMoreJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                val newsList = newsApi.loadPopularNewsList(newsId, offset, 6, seed)
                offset += newsList.size
                firstPopularLiveData.postValue(newsList)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                firstPopularLiveData.postValue(null)
            }
        }
    }

    fun loadMorePopularNewsList(newsId: Int, seed: Long) {
        // The job is stored so that loadFirstBatchPopularNewsList can cancel it. A call here does
        // not cancel an earlier load-more still running.
        loadMoreJob = viewModelScope.launch {
            try {
                val newsList = newsApi.loadPopularNewsList(newsId, offset, 6, seed)
                // An empty batch leaves offset unchanged, so the same position is requested again
                // next time.
                offset += newsList.size
                morePopularLiveData.postValue(newsList)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                morePopularLiveData.postValue(null)
            }
        }
    }

    /**
     * Overwrites the shared cursor directly. No running job is cancelled, so a load already in
     * flight still adds its batch size on top.
     */
    fun setOffset(value: Int) {
        offset = value
    }

    companion object {
    }
}
