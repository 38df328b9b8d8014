/*
 * Loads news favorites from the favorite API in pages of LIMIT and deletes favorites, publishing
 * each outcome through its own LiveData. loadedCount is the offset that both loaders share: the
 * first-batch load resets it to 0, and each successful page advances it by the number of items
 * returned. A failed load posts null to its stream, while a cancelled load posts nothing, so
 * observers can tell errors apart from superseded requests.
 */
package com.solnevel.android.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.favorite.api.FavoriteApi
import com.solnevel.android.restfulapi.favorite.model.Favorite
import com.solnevel.android.restfulapi.buynsell.model.FavoriteRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewsFavoriteListViewModel : ViewModel() {

    companion object {
        private const val  LIMIT  = 20

        // Favorite type passed to the favorite API for news items
        private const val FAVORITE_TYPE = 11
    }

    private var loadedCount = 0

    private var firstBatchJob: Job? = null
    private var loadMoreJob: Job? = null

    private val api = ApiClient.getService(FavoriteApi::class.java)

    private val favoriteList = MutableLiveData<List<Favorite>>()
    fun observeFavoriteList(): LiveData<List<Favorite>> {
        return favoriteList
    }
    fun loadFirstBatchFavoriteList() {
        // Both jobs are cancelled first so that a stale page from either request cannot post or
        // advance the offset after the reset.
        firstBatchJob?.cancel()
        loadMoreJob?.cancel()
        firstBatchJob = viewModelScope.launch {
            try {
                loadedCount = 0
                val list = api.loadFavourites(FAVORITE_TYPE, loadedCount, LIMIT)
                favoriteList.postValue(list)
                // Example: a first page of 20 items makes the next loadMoreFavoriteList request
                // start at offset 20. An empty page leaves the offset unchanged.
                loadedCount += list.size
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    favoriteList.postValue(null)
                }
            }
        }
    }
    private val moreFavoriteList = MutableLiveData<List<Favorite>>()
    fun observeMoreFavoriteList(): LiveData<List<Favorite>> {
        return moreFavoriteList
    }
    fun loadMoreFavoriteList() {
        // While a page is still loading, further calls do nothing, so the same offset is never
        // requested twice at once.
        if (loadMoreJob?.isActive == true) return
        loadMoreJob = viewModelScope.launch {
            try {
                val list = api.loadFavourites(FAVORITE_TYPE, loadedCount, LIMIT)
                moreFavoriteList.postValue(list)
                loadedCount += list.size
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreFavoriteList.postValue(null)
                }
            }
        }
    }
    private val deleteResult = MutableLiveData<Pair<Boolean, Int>>()
    fun observeDeleteResult(): LiveData<Pair<Boolean, Int>> {
        return deleteResult
    }
    /**
     * Deletes the ids one at a time. The first failure stops the loop, so ids before it stay
     * deleted and the result is false. The caller's source value is echoed back in the pair, and
     * an empty list reports true at once.
     */
    fun deleteFavorites(idList: List<Int>, source: Int) {
        viewModelScope.launch {
            try {
                for (id in idList) {
                    val request = FavoriteRequest(
                        FAVORITE_TYPE,
                        id
                    )
                    api.deleteFavorite(request)
                }
                deleteResult.postValue(Pair<Boolean, Int>(true, source))
            } catch (e: Exception) {
                deleteResult.postValue(Pair<Boolean, Int>(false, source))
            }
        }
    }

}
