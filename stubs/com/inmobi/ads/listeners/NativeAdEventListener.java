// Stand-in for the InMobi Ads SDK: native ad callbacks (no-ops, overridden by the app).
package com.inmobi.ads.listeners;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

public abstract class NativeAdEventListener {
    public void onAdLoadFailed(@NonNull InMobiNative ad, @NonNull InMobiAdRequestStatus status) {
    }

    public void onAdLoadSucceeded(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
    }

    public void onAdClicked(@NonNull InMobiNative ad) {
    }

    public void onAdImpressed(@NonNull InMobiNative ad) {
    }
}
