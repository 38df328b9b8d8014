// Stand-in for Huawei Ads Kit (HMS ads-lite): banner sizes.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();

    private BannerAdSize() {
    }
}
