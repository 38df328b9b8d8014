// Stand-in for Huawei Ads Kit (HMS ads-lite): native ad loader; a load reports "no ad" to its AdListener.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

/**
 * Loads always post NO_AD to the AdListener; the loaded listener is ignored, whereas Huawei's kit
 * fetches ads.
 */
public class NativeAdLoader {
    private final AdListener adListener;

    private NativeAdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        final AdListener l = adListener;
        if (l != null) {
            AdParam.postResult(() -> l.onAdFailed(AdParam.ErrorCode.NO_AD));
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(adListener);
        }
    }
}
