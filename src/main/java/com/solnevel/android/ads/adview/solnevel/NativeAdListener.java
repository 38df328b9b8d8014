package com.solnevel.android.ads.adview.solnevel;

import java.util.List;

/**
 * Listener class for 1st party ad callbacks.
 * Used by {@link NativeAdLoader} and {@link SolnevelAdController}.
 */
public interface NativeAdListener {
    void onImpression(NativeAd ad);

    /**
     * From NativeAdLoader: 0 means the load returned no ads, and 2 means the request failed.
     */
    void onLoadFailed(int errorid);

    void onClicked(NativeAd ad);

    void onAdLoaded(List<NativeAd> ads);
}
