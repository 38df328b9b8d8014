// Stand-in for Huawei Ads Kit (HMS ads-lite): rewarded ad load callbacks (no-ops, overridden by the app).
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
