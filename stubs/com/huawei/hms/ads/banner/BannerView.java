// Stand-in for Huawei Ads Kit (HMS ads-lite): banner view; a load reports "no ad" to its listener.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize adSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fetches nothing: the listener gets onAdFailed with NO_AD on a later main-thread turn, where
     * the SDK requests an ad.
     */
    public void loadAd(AdParam adParam) {
        final AdListener l = adListener;
        if (l != null) {
            AdParam.postResult(() -> l.onAdFailed(AdParam.ErrorCode.NO_AD));
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
