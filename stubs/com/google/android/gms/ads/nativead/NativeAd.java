// Stand-in for Google Mobile Ads (AdMob): a loaded native ad (the stand-in never delivers one).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public abstract Image getIcon();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getHeadline();

    public abstract Double getStarRating();

    public abstract void destroy();
}
