/*
 * Runs slip-record operations against LotteryApi and reports each outcome through its own
 * LiveData. Every public method launches a coroutine in viewModelScope, so the work is cancelled
 * when the ViewModel is cleared. Each one gets the service from ApiClient, makes one call and
 * posts the result with postValue. Any thrown Exception becomes false or null instead of
 * propagating, so observers must treat that value as failure. The methods share no state besides
 * their own LiveData and may be called in any order.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.SimulationAccount
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import kotlinx.coroutines.launch
import retrofit2.Response

class SlipViewModel : ViewModel() {
    private val _records = MutableLiveData<List<SlipBettedRecord>?>()
    val records: LiveData<List<SlipBettedRecord>?> get() = _records

    /**
     * Carries the id of the last successful deletion; a failure posts null, so observers cannot
     * tell which id failed.
     */
    private val _deletedId = MutableLiveData<Int?>()
    val deletedId: LiveData<Int?> get() = _deletedId

    private val _deleteResult = MutableLiveData<Boolean?>()
    val deleteResult: LiveData<Boolean?> get() = _deleteResult

    /**
     * Holds the raw Response, so an error status still arrives here as a value; only a thrown
     * exception yields null.
     */
    private val _betResult = MutableLiveData<Response<SimulationAccount>?>()
    val betResult: LiveData<Response<SimulationAccount>?> get() = _betResult

    fun deleteAllRecord() {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                api.deleteAllSlipRecord()
                _deleteResult.postValue(true)
            } catch (e: Exception) {
                _deleteResult.postValue(false)
            }
        }
    }

    fun deleteRecord(id: Int) {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                api.deleteSlipRecord(id)
                _deletedId.postValue(id)
            } catch (e: Exception) {
                _deletedId.postValue(null)
            }
        }
    }

    fun loadMyNotBetRecords() {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                val records = api.getMyNotBetSlipRecords()
                _records.postValue(records)
            } catch (e: Exception) {
                _records.postValue(null)
            }
        }
    }

    fun placeBet() {
        viewModelScope.launch {
            try {
                val api = ApiClient.getService(LotteryApi::class.java)
                val response = api.placeBet()
                _betResult.postValue(response)
            } catch (e: Exception) {
                _betResult.postValue(null)
            }
        }
    }
}
