// Stand-in for Google Mobile Ads (AdMob): rewarded ad. A load gives a plain ad (nothing to watch);
// showing it reports the ad shown, the reward earned and the ad closed, each on a later main-thread
// turn, as a user who watched it to the end would.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        NoFill.post(() -> callback.onAdLoaded(new Plain()));
    }

    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener);

    /** The loaded ad: it shows nothing and grants its reward once, when shown. */
    private static final class Plain extends RewardedAd {
        private FullScreenContentCallback callback;
        private boolean shown;

        @Override
        public void setImmersiveMode(boolean immersiveModeEnabled) {
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
            if (shown) {
                return;
            }
            shown = true;
            FullScreenContentCallback c = callback;
            if (c != null) {
                NoFill.post(c::onAdShowedFullScreenContent);
            }
            NoFill.post(() -> listener.onUserEarnedReward(new RewardItem() {
            }));
            if (c != null) {
                NoFill.post(c::onAdDismissedFullScreenContent);
            }
        }
    }
}
