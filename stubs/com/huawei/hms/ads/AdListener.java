// Stand-in for Huawei Ads Kit (HMS ads-lite): ad callbacks (no-ops, overridden by the app).
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
