// Stand-in for Huawei Ads Kit (HMS ads-lite): the older rewarded ad listener (the app only ever clears it).
package com.huawei.hms.ads.reward;

public interface RewardAdListener {
}
