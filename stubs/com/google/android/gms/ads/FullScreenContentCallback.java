// Stand-in for Google Mobile Ads (AdMob): full-screen ad callbacks (no-ops, overridden by the app).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
