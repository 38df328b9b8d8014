/*
 * Loads a user's betting summary and paged slip records from the lottery API in coroutines tied to
 * the ViewModel's lifetime. Each result goes into its own LiveData, which callers observe through
 * the matching getter. A failed request posts null, so observers see null both before any load and
 * after an error.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.BettedInfo
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import kotlinx.coroutines.launch

class BettedViewModel : ViewModel() {
    private val bettedInfoData = MutableLiveData<BettedInfo?>()
    private val bettedRecordsData = MutableLiveData<List<SlipBettedRecord>?>()
    /**
     * Returns the mutable holder typed as read-only LiveData, so only this class can post values.
     */
    fun getBettedInfo(): LiveData<BettedInfo?> {
        return bettedInfoData
    }
    
    fun getBettedRecords(): LiveData<List<SlipBettedRecord>?> {
        return bettedRecordsData
    }
    
    fun loadBettedInfo(userId: Int) {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                val data = api.getBettedInfo(userId)
                bettedInfoData.postValue(data)
            }
            catch (ex: Exception) {
                bettedInfoData.postValue(null)
            }
        }
    }
    
    /**
     * Offset and limit go straight to the API, and each result replaces the previous list rather
     * than appending to it.
     */
    fun loadBettedRecords(
        userId: Int, lotteryType: Int, 
        offset: Int, limit: Int
    ) {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                val data = api.getBettedSlipRecords(
                    userId, lotteryType, offset, limit
                )
                bettedRecordsData.postValue(data)
            }
            catch (ex: Exception) {
                bettedRecordsData.postValue(null)
            }
        }
        
    }
}
