// Stand-in for Huawei Ads Kit (HMS ads-lite): the reward a rewarded ad grants (never granted by the stand-in).
package com.huawei.hms.ads.reward;

public interface Reward {
}
