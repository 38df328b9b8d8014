/*
 * Fetches the list of news tabs on each call and publishes it through a LiveData, with null
 * standing for any failed request.
 */
package com.solnevel.android.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.news.api.NewsApi
import com.solnevel.android.restfulapi.news.model.NewsTab
import kotlinx.coroutines.launch

class NewsTabsViewModel : ViewModel() {

    private val tabsLiveData = MutableLiveData<List<NewsTab>?>()

    fun getTabs(): LiveData<List<NewsTab>?> {
        return tabsLiveData
    }

    fun loadNewsTabList() {
        viewModelScope.launch {
            try {
                val newsApi = ApiClient.getService(NewsApi::class.java)
                // No job is kept, so repeated calls run side by side and whichever finishes last
                // sets the value.
                val tabs = newsApi.loadNewsTabs()
                tabsLiveData.postValue(tabs)
            } catch (e: Exception) {
                tabsLiveData.postValue(null)
            }
        }
    }
}
