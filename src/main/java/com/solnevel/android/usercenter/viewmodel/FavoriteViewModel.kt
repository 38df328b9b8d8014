/*
 * Pages through favorites from FavoriteApi, 20 at a time, and publishes them on two LiveData
 * streams: one for a fresh first page and one for appended pages. Both loads share loadedCount as
 * the request offset. A first load cancels any running load and resets the offset, while a
 * more-load is skipped if one is still running. A failed request posts null.
 */
package com.solnevel.android.usercenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.favorite.api.FavoriteApi
import com.solnevel.android.restfulapi.favorite.model.Favorite
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.ApiClient

class FavoriteViewModel : ViewModel() {

    companion object

    private val firstPage = MutableLiveData<List<Favorite>?>()
    val firstPageLiveData: LiveData<List<Favorite>?> = firstPage
    private val morePage = MutableLiveData<List<Favorite>?>()
    val morePageLiveData: LiveData<List<Favorite>?> = morePage

    private var firstLoadJob: Job? = null
    private var moreLoadJob: Job? = null

    // Offset of the next page to request
    private var loadedCount = 0

    fun loadFirstBatchFavoriteList() {
        firstLoadJob?.cancel()
        // Cancelling the more-load keeps an older page from being appended after the offset resets
        // to zero.
        moreLoadJob?.cancel()
        firstLoadJob = viewModelScope.launch {
            try {
                loadedCount = 0
                val list = ApiClient.getService(FavoriteApi::class.java).loadFavourites(
                    loadedCount, 20
                )
                firstPage.postValue(list)
                // The offset grows by the count returned, so pages of 20 and then 15 leave it at
                // 35.
                loadedCount += list.size
            } catch (e: Exception) {
                // A cancelled load posts nothing, so observers keep their last value.
                if (e !is CancellationException) {
                    firstPage.postValue(null)
                }
            }
        }
    }

    fun loadMoreFavoriteList() {
        if (moreLoadJob?.isActive == true) return
        moreLoadJob = viewModelScope.launch {
            try {
                val list = ApiClient.getService(FavoriteApi::class.java).loadFavourites(
                    loadedCount, 20
                )
                morePage.postValue(list)
                loadedCount += list.size
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    morePage.postValue(null)
                }
            }
        }
    }

}
