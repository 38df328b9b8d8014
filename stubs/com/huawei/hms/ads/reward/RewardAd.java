// Stand-in for Huawei Ads Kit (HMS ads-lite): rewarded ad; a load reports "no ad" to its load listener.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final String adId;
    private RewardAdListener rewardAdListener;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        if (listener != null) {
            AdParam.postResult(() -> listener.onRewardAdFailedToLoad(AdParam.ErrorCode.NO_AD));
        }
    }

    public void setRewardAdListener(RewardAdListener listener) {
        this.rewardAdListener = listener;
    }

    /** Nothing to show: no ad ever loads. */
    public void show(Activity activity, RewardAdStatusListener listener) {
    }

    public void destroy() {
        rewardAdListener = null;
    }
}
