// Stand-in for Huawei Ads Kit (HMS ads-lite): rewarded ad display callbacks (no-ops, overridden by the app).
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewarded(Reward reward) {
    }

    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdClosed() {
    }
}
