// Stand-in for Huawei Ads Kit (HMS ads-lite): a loaded native ad (the stand-in never delivers one).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.Image;

public abstract class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public abstract Image getIcon();

    public abstract String getDescription();

    public abstract String getAdSource();

    public abstract String getTitle();

    public abstract void destroy();
}
