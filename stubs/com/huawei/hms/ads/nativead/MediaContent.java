// Stand-in for Huawei Ads Kit (HMS ads-lite): media of a native ad.
package com.huawei.hms.ads.nativead;

public interface MediaContent {
    float getAspectRatio();
}
