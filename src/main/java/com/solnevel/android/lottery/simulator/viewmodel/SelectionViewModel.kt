/*
 * Holds one nullable selected number as LiveData: setSelectedNumber publishes a number and
 * clearSelectedNumber publishes null, both through value, so callers must be on the main thread.
 */
package com.solnevel.android.lottery.simulator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectionViewModel : ViewModel() {
    private val _selectedNumber = MutableLiveData<Int?>()
    val selectedNumber: LiveData<Int?> get() = _selectedNumber

    fun setSelectedNumber(number: Int) {
        _selectedNumber.value = number
    }

    fun clearSelectedNumber() {
        _selectedNumber.value = null
    }
}
