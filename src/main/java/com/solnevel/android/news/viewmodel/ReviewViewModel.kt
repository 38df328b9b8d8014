/*
 * Loads one page of reviews for a news item together with the ad config for the review list area,
 * and publishes both as one pair through LiveData. Each loadReviews call cancels the previous load
 * and starts a new coroutine in viewModelScope. Observers read the result through getReviews,
 * where null means a failed load.
 */
package com.solnevel.android.news.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.ads.utils.AdConfigHelper
import com.solnevel.android.restfulapi.ad.model.AdConfig
import com.solnevel.android.restfulapi.review.api.ReviewApiKt
import com.solnevel.android.restfulapi.review.model.Review
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.ApiClient
import java.util.concurrent.CancellationException

class ReviewViewModel : ViewModel() {

    companion object {
        private const val MODULE = "review"
        private const val AREA = "list"
        private const val PAGE = 0
        private const val SIZE = 5
    }

    /**
     * Holds the current load so the next call can cancel it.
     */
    private var job: Job? = null

    private val reviewsLiveData = MutableLiveData<Pair<List<Review>, AdConfig?>?>()
    private val reviewApi: ReviewApiKt = ApiClient.getService(ReviewApiKt::class.java)

    fun loadReviews(context: Context, newsId: Int) {
        // Stops an earlier load still in flight, so it does not post results for an older news
        // item over the newer one.
        job?.cancel()
        job = viewModelScope.launch {
            try {
                // MODULE and AREA build the request header and are passed again at the lookup
                // below, so both steps target the same ad slot.
                val acceptSource = AdConfigHelper.buildAdRequestHeader(context, MODULE, AREA)
                val response = reviewApi.getCompositeReviews(
                    acceptSource, 2, 2, newsId, PAGE, SIZE
                )
                if (!response.isSuccessful) {
                    // An unsuccessful HTTP status is reported as null, the same as a thrown
                    // exception.
                    reviewsLiveData.postValue(null)
                    return@launch
                }
                val adConfig = AdConfigHelper.findAdConfigInResponse(response, MODULE, AREA)
                // A missing body or review list becomes an empty list, so a successful call with
                // no reviews still posts a pair instead of null.
                val reviews = response.body()?.reviews ?: emptyList()
                reviewsLiveData.postValue(Pair(reviews, adConfig))
            } catch (e: Exception) {
                // A null value signals a failed load; cancellation is not reported
                if (e !is CancellationException) reviewsLiveData.postValue(null)
            }
        }
    }

    fun getReviews(): LiveData<Pair<List<Review>, AdConfig?>?> {
        return reviewsLiveData
    }
}
