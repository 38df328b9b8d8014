/*
 * Fetches lottery data from remote services and exposes each result to the UI as LiveData held by
 * one ViewModel. Each load function launches a coroutine in viewModelScope, so pending requests
 * are cancelled when the ViewModel is cleared. The coroutine calls one suspend method on a service
 * obtained from ApiClient and posts the response to the matching LiveData, or posts null if the
 * call throws. Observers get data through the getter for each holder. The Toto, 4D and sweep
 * next-draw loaders all write to one shared holder.
 */
package com.solnevel.android.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solnevel.android.restfulapi.common.model.LotteryConfig
import com.solnevel.android.restfulapi.group.api.GroupApiKt
import com.solnevel.android.restfulapi.group.model.Post
import com.solnevel.android.restfulapi.lottery.api.LotteryApi
import com.solnevel.android.restfulapi.lottery.model.FourDDraw
import com.solnevel.android.restfulapi.lottery.model.FourDHome
import com.solnevel.android.restfulapi.lottery.model.NextDraw
import com.solnevel.android.restfulapi.lottery.model.SweepDraw
import com.solnevel.android.restfulapi.lottery.model.SweepHome
import com.solnevel.android.restfulapi.lottery.model.TotoDraw
import com.solnevel.android.restfulapi.lottery.model.TotoHome
import com.solnevel.android.restfulapi.poi.api.PoiApiKt
import com.solnevel.android.restfulapi.poi.model.LotteryOutlets
import kotlinx.coroutines.launch
import app.network.ApiClient

class LotteryResultViewModel : ViewModel() {
    private val totoHome = MutableLiveData<TotoHome?>()
    private val totoDraw = MutableLiveData<TotoDraw?>()
    private val fourDHome = MutableLiveData<FourDHome?>()
    private val fourDDraw = MutableLiveData<FourDDraw?>()
    private val sweepHome = MutableLiveData<SweepHome?>()
    private val sweepDraw = MutableLiveData<SweepDraw?>()
    /**
     * Shared by loadFourDNextDraw, loadSweepNextDraw and loadTotoNextDraw, so it holds whichever
     * of those results was posted last, whatever game the observer asked for.
     */
    private val nextDraw = MutableLiveData<NextDraw?>()
    private val lotteryOutlets = MutableLiveData<List<LotteryOutlets>>()
    private val lotteryFeeds = MutableLiveData<List<Post>>()
    private val lotteryConfig = MutableLiveData<LotteryConfig?>()

    /**
     * Returns the mutable holder itself rather than a read-only LiveData view, so callers can also
     * set or post values into it.
     */
    fun getFourDDraw(): MutableLiveData<FourDDraw?> {
        return fourDDraw
    }

    /**
     * Results arrive asynchronously: the function returns at once, and observers of getFourDDraw
     * see the response once the coroutine finishes.
     */
    fun loadFourDDraw(drawId: Int) {
        viewModelScope.launch {
            getFourDDraw().apply {
                try {
                    // Inside apply the receiver is the same holder that getFourDDraw returns, so
                    // postValue targets fourDDraw. postValue hands the value to the main thread;
                    // if several posts land before it runs, observers see only the last one.
                    postValue(ApiClient.getService(LotteryApi::class.java).getFourDDraw(drawId))
                } catch (e: Exception) {
                    // Null stands for a failed fetch, so observers must treat null as the error
                    // state rather than as "no data yet".
                    getFourDDraw().postValue(null)
                }
            }
        }
    }

    fun getFourDHome(): MutableLiveData<FourDHome?> {
        return fourDHome
    }

    fun loadFourDHome() {
        viewModelScope.launch {
            getFourDHome().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getFourDHome())
                } catch (e: Exception) {
                    getFourDHome().postValue(null)
                }
            }
        }
    }

    /**
     * Writes into the shared nextDraw holder, so a sweep or Toto next-draw load that completes
     * later overwrites this result.
     */
    fun loadFourDNextDraw() {
        viewModelScope.launch {
            getNextDraw().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getFourDNextDraw())
                } catch (e: Exception) {
                    getNextDraw().postValue(null)
                }
            }
        }
    }

    fun getLotteryConfig(): MutableLiveData<LotteryConfig?> {
        return lotteryConfig
    }

    fun loadLotteryConfig() {
        viewModelScope.launch {
            getLotteryConfig().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getLotteryConfig())
                } catch (e: Exception) {
                    getLotteryConfig().postValue(null)
                }
            }
        }
    }

    fun getLotteryFeeds(): MutableLiveData<List<Post>> {
        return lotteryFeeds
    }

    /**
     * Requests with the fixed arguments 0 and 5 on every call, so repeated calls fetch the same
     * slice of posts instead of paging onward.
     */
    fun loadLotteryFeeds() {
        viewModelScope.launch {
            getLotteryFeeds().apply {
                try {
                    postValue(ApiClient.getService(GroupApiKt::class.java).getLotteryFeeds(0, 5))
                } catch (e: Exception) {
                    // The holder's element type is a non-null List, but this path posts null, so
                    // observers of getLotteryFeeds can still receive null after a failure.
                    getLotteryFeeds().postValue(null)
                }
            }
        }
    }

    /**
     * lat and lng are nullable and are passed straight to the service unchanged, so callers may
     * omit a location.
     */
    fun loadLotteryOutlets(drawId: Int, lat: Double?, lng: Double?) {
        viewModelScope.launch {
            getLotteryOutlets().apply {
                try {
                    postValue(ApiClient.getService(PoiApiKt::class.java).getLotteryOutlets(drawId, lat, lng))
                } catch (e: Exception) {
                    // As with the feeds, failure posts null into a holder typed as a non-null
                    // list, so observers should null-check.
                    getLotteryOutlets().postValue(null)
                }
            }
        }
    }

    fun getNextDraw(): MutableLiveData<NextDraw?> {
        return nextDraw
    }

    fun getLotteryOutlets(): MutableLiveData<List<LotteryOutlets>> {
        return lotteryOutlets
    }

    fun getSweepDraw(): MutableLiveData<SweepDraw?> {
        return sweepDraw
    }

    fun loadSweepDraw(drawId: Int) {
        viewModelScope.launch {
            getSweepDraw().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getSweepDraw(drawId))
                } catch (e: Exception) {
                    getSweepDraw().postValue(null)
                }
            }
        }
    }

    fun getSweepHome(): MutableLiveData<SweepHome?> {
        return sweepHome
    }

    fun loadSweepHome() {
        viewModelScope.launch {
            getSweepHome().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getSweepHome())
                } catch (e: Exception) {
                    e.toString()
                    getSweepHome().postValue(null)
                }
            }
        }
    }

    /**
     * Writes into the same nextDraw holder as the 4D and Toto next-draw loaders; the last result
     * posted is the one observers see.
     */
    fun loadSweepNextDraw() {
        viewModelScope.launch {
            getNextDraw().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getSweepNextDraw())
                } catch (e: Exception) {
                    getNextDraw().postValue(null)
                }
            }
        }
    }

    fun getTotoDraw(): MutableLiveData<TotoDraw?> {
        return totoDraw
    }

    /**
     * Takes drawId to select one draw, while loadTotoHome fetches the home data without an id;
     * both follow the launch, post and null-on-error pattern.
     */
    fun loadTotoDraw(drawId: Int) {
        viewModelScope.launch {
            getTotoDraw().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getTotoDraw(drawId))
                } catch (e: Exception) {
                    getTotoDraw().postValue(null)
                }
            }
        }
    }

    fun getTotoHome(): MutableLiveData<TotoHome?> {
        return totoHome
    }

    fun loadTotoHome() {
        viewModelScope.launch {
            getTotoHome().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getTotoHome())
                } catch (e: Exception) {
                    getTotoHome().postValue(null)
                }
            }
        }
    }

    /**
     * Writes into the shared nextDraw holder, replacing any 4D or sweep next-draw result posted
     * before it.
     */
    fun loadTotoNextDraw() {
        viewModelScope.launch {
            getNextDraw().apply {
                try {
                    postValue(ApiClient.getService(LotteryApi::class.java).getTotoNextDraw())
                } catch (e: Exception) {
                    getNextDraw().postValue(null)
                }
            }
        }
    }

    companion object
}
