// Stand-in for the InMobi Ads SDK: banner callbacks (no-ops, overridden by the app).
package com.inmobi.ads.listeners;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener {
    public void onAdClicked(@NonNull InMobiBanner banner, Map<Object, Object> params) {
    }

    public void onAdLoadFailed(@NonNull InMobiBanner banner, @NonNull InMobiAdRequestStatus status) {
    }

    public void onAdLoadSucceeded(@NonNull InMobiBanner banner, @NonNull AdMetaInfo info) {
    }
}
