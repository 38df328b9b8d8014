// Stand-in for the InMobi Ads SDK: interstitial ad; a load reports "no fill" to its listener.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        final InterstitialAdEventListener l = listener;
        if (l != null) {
            InMobiAdRequestStatus.postNoFill(status -> l.onAdLoadFailed(this, status));
        }
    }

    /** Nothing to show: no ad ever loads. */
    public void show() {
    }
}
