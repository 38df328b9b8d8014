// Stand-in for Huawei Ads Kit (HMS ads-lite): interstitial ad; a load reports "no ad" to its listener.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        final AdListener l = adListener;
        if (l != null) {
            AdParam.postResult(() -> l.onAdFailed(AdParam.ErrorCode.NO_AD));
        }
    }

    /** Nothing to show: no ad ever loads. */
    public void show(Activity activity) {
    }
}
