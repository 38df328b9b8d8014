/*
 * Fetches the simulator homepage each time loadHomePage is called and publishes it through
 * read-only LiveData. A failure posts null, the same value observers see before any load
 * completes.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.SimulatorHomepage
import kotlinx.coroutines.launch

class HomepageViewModel : ViewModel() {
    private val homepageData = MutableLiveData<SimulatorHomepage?>()
    fun getHomepage(): LiveData<SimulatorHomepage?> {
        return homepageData
    }
    
    fun loadHomePage() {
        viewModelScope.launch { 
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                val data = api.getSimulatorHomepage()
                // postValue queues the update for the main thread; if several posts land before it
                // runs, observers receive only the last.
                homepageData.postValue(data)
            }
            catch (ex: Exception) {
                homepageData.postValue(null)
            }
        }
    }
}
