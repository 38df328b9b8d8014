/*
 * Fetches lottery draws that match a searched number and publishes them through one shared
 * LiveData. Each load method launches a coroutine in viewModelScope, calls LotteryApi through
 * ApiClient, and wraps a successful response in DrawsMatchData with the body and a total count
 * read from a response header. An unsuccessful status or any exception posts null instead. Both
 * methods write to the same matchDraws, so when calls overlap, observers keep whichever value was
 * posted last.
 */
package com.solnevel.android.lottery.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.lottery.model.DrawsMatchData
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import kotlinx.coroutines.launch
import app.network.ApiClient

class SearchResultViewModel : ViewModel() {

    /**
     * Holds the latest search result for either game type, and null means the request failed.
     */
    val matchDraws = MutableLiveData<DrawsMatchData?>()

    fun loadFourDMatchDraws(fourDNumber: String, ibet: Boolean) {
        viewModelScope.launch {
            try {
                val service = ApiClient.getService(LotteryApi::class.java)
                // Splits the number into single characters for the API, so "1234" is sent as
                // "1,2,3,4".
                val _fourDNumber = fourDNumber.toCharArray().joinToString(",")
                val matchDrawsResponse = service.matchDrawsFourD(_fourDNumber, ibet)
                if (!matchDrawsResponse.isSuccessful) {
                    matchDraws.postValue(null)
                    return@launch
                }
                // total number of matching draws, sent apart from the returned page
                val drawsCountHeader = matchDrawsResponse.headers().get("X-Total-Count")
                var _drawsCount = 0
                // A missing header, or one with non-digit characters, leaves the count at 0
                // instead of failing the load.
                if (drawsCountHeader != null && TextUtils.isDigitsOnly(drawsCountHeader)) {
                    _drawsCount = drawsCountHeader.toInt()
                }
                matchDraws.postValue(DrawsMatchData(matchDrawsResponse.body(), _drawsCount))
            } catch (ex: Exception) {
                matchDraws.postValue(null)
            }
        }
    }

    fun loadTotoMatchDraws(numbers: List<String>, minMatchPrize: Int) {
        viewModelScope.launch {
            try {
                val service = ApiClient.getService(LotteryApi::class.java)
                val _numbers = numbers.joinToString(",")
                // Converts the prize level into the value the API takes, for example minMatchPrize
                // 3 gives 7 - 3 = 4.
                val _minMatch = 7 - minMatchPrize
                val matchDrawsResponse = service.matchDrawsToTo(_numbers, _minMatch)
                if (!matchDrawsResponse.isSuccessful) {
                    matchDraws.postValue(null)
                    return@launch
                }
                val drawsCountHeader = matchDrawsResponse.headers().get("X-Total-Count")
                var _drawsCount = 0
                if (drawsCountHeader != null && TextUtils.isDigitsOnly(drawsCountHeader)) {
                    _drawsCount = drawsCountHeader.toInt()
                }
                matchDraws.postValue(DrawsMatchData(matchDrawsResponse.body(), _drawsCount))
            } catch (ex: Exception) {
                matchDraws.postValue(null)
            }
        }
    }
}
