package com.solnevel.android.ads.utils

/**
 * Callbacks of [showFullScreenAdAsRewardedAd]. Both have empty defaults, so a caller overrides only
 * what it needs.
 */
interface AdCallback {
    /** The full-screen ad has loaded and is about to show. */
    fun onAdLoaded() {}

    /** The user has earned the reward: the ad was watched to the end, or no ad is configured. */
    fun onRewarded() {}
}
