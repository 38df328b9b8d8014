// Stand-in for the InMobi Ads SDK: banner view; a load reports "no fill" to its listener.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

/**
 * Each load only posts NO_FILL on the main thread; InMobi's banner fetches an ad.
 */
public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        final BannerAdEventListener l = listener;
        if (l != null) {
            InMobiAdRequestStatus.postNoFill(status -> l.onAdLoadFailed(this, status));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
