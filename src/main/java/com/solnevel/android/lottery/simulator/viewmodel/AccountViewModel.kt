/*
 * Holds the simulation account's coin balance for observers. loadNestcoinBalance fetches it in the
 * background and posts the value, or posts null on any exception, so null means unavailable.
 * setBalance sets a known value directly.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import kotlinx.coroutines.launch
import app.network.ApiClient

class AccountViewModel : ViewModel() {
    private val _balance = MutableLiveData<Int?>()

    val balance: LiveData<Int?> get() = _balance

    fun loadNestcoinBalance() {
        viewModelScope.launch {
            try {
                val balance = ApiClient.getService(LotteryApi::class.java)
                    .getSimulationAccount()
                    .myNestcoins
                _balance.postValue(balance)
            } catch (_: Exception) {
                _balance.postValue(null)
            }
        }
    }

    fun setBalance(balance: Int) {
        // Unlike postValue, setting value must happen on the main thread and updates observers
        // right away.
        _balance.value = balance
    }
}
