// Stand-in for the InMobi Ads SDK: native ad; a load reports "no fill" to its listener.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

/**
 * Loads only post NO_FILL, isReady is false, asset getters return null and the primary view is
 * blank, unlike InMobi's ad.
 */
public class InMobiNative {
    private final long placementId;
    private NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        final NativeAdEventListener l = listener;
        if (l != null) {
            InMobiAdRequestStatus.postNoFill(status -> l.onAdLoadFailed(this, status));
        }
    }

    /** False for the stand-in: no ad ever loads. */
    public boolean isReady() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCtaText() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int viewWidth) {
        return new View(context);
    }

    public void reportAdClickAndOpenLandingPage() {
    }

    public void destroy() {
        listener = null;
    }
}
