package com.solnevel.android.ads.utils

import android.widget.Toast
import ads2.InterstitialAdLoader
import app.ads.reward.RewardAdLoader
import app.network.ApiClient
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.ad.api.AdApiRx
import com.solnevel.android.restfulapi.ad.model.AdSource
import com.solnevel.lottery.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows the full-screen ad configured for [module]/[area] and treats it as a rewarded ad: a
 * rewarded source grants the reward once the user has earned it and closed the ad, an interstitial
 * grants it when dismissed. Without a configured (or a supported) source the reward is granted at
 * once. A failed config request or a failed ad load shows an error and grants nothing.
 */
fun BaseActivity.showFullScreenAdAsRewardedAd(module: String, area: String, callback: AdCallback) {
    showLoadingDialog()
    val disposable = ApiClient.getService(AdApiRx::class.java)
        .getModuleAdConfigs(module, area, AcceptedAdSources.buildAcceptSources(this), AdConfigHelper.getCarrierName(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { configs -> showAsRewarded(AdConfigHelper.findAdSource(configs, module, area), callback) },
            { onFullScreenAdFailed() }
        )
    disposeOnDestroy(disposable)
}

private fun BaseActivity.onFullScreenAdFailed() {
    hideLoadingDialog()
    Toast.makeText(this, R.string.errorMessage, Toast.LENGTH_SHORT).show()
}

private fun BaseActivity.showAsRewarded(source: AdSource?, callback: AdCallback) {
    val activity = this
    if (source != null && RewardAdLoader.isRewardedSource(source)) {
        var rewardEarned = false
        val loader = RewardAdLoader(activity)
        loader.setListener(object : RewardAdLoader.RewardAdListener {
            override fun onLoaded(instance: RewardAdLoader) {
                hideLoadingDialog()
                callback.onAdLoaded()
                instance.show(activity)
            }

            override fun onFailed(instance: RewardAdLoader) {
                rewardEarned = false
                onFullScreenAdFailed()
            }

            override fun onRewarded(instance: RewardAdLoader) {
                rewardEarned = true
            }

            override fun onClosed(instance: RewardAdLoader) {
                if (rewardEarned) {
                    callback.onRewarded()
                }
            }
        })
        loader.loadAdSources(source)
    } else if (source != null && InterstitialAdLoader.isSupported(source)) {
        val loader = InterstitialAdLoader(activity)
        loader.setListener(object : InterstitialAdLoader.InterstitialListener {
            override fun onLoaded(loader: InterstitialAdLoader) {
                hideLoadingDialog()
                callback.onAdLoaded()
                loader.show(activity)
            }

            override fun onAllFailed(loader: InterstitialAdLoader) {
                onFullScreenAdFailed()
            }

            override fun onShown(loader: InterstitialAdLoader) {}

            override fun onDismissed(loader: InterstitialAdLoader) {
                callback.onRewarded()
            }
        })
        loader.start(source)
    } else {
        hideLoadingDialog()
        callback.onRewarded()
    }
}
