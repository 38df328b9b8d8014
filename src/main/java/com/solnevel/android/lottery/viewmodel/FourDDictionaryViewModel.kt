package com.solnevel.android.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.FourDDictionaryResults
import kotlinx.coroutines.launch
import retrofit2.Response

class FourDDictionaryViewModel : ViewModel() {

    val dictionaryResults by lazy {
        MutableLiveData<FourDDictionaryResults>()
    }
    val dictionaryResponse by lazy {
        MutableLiveData<Response<FourDDictionaryResults>>()
    }

    /**
     * The screen's search state as the last request went out, set by the screen: a re-created
     * screen (e.g. after rotation) takes it back, and the retained response replays onto it.
     */
    var query = ""
    var offset = 0
    var lastQuery = ""
    var rows: List<Any> = emptyList()

    fun loadFourDDictionary(acceptAd: String, keyword: String, offset: Int) {
        viewModelScope.launch {
            try {
                // Page size is fixed at six, and offset is passed through unchanged.
                dictionaryResponse.postValue(
                    ApiClient.getService(LotteryApi::class.java).fourDDictionary(
                        acceptAd,
                        keyword,
                        offset,
                        6
                    )
                )
            } catch (e: Exception) {
                // Null means the request threw. An error reply still arrives as a Response, so
                // observers need to check both cases.
                dictionaryResponse.postValue(null)
            }
        }
    }
}
