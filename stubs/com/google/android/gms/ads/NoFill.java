// Stand-in for Google Mobile Ads (AdMob): delivers load and show results on a later main-thread turn, as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    /** Posts the callback to the main looper, never runs it inside the load or show call. */
    public static void post(Runnable failure) {
        MAIN.post(failure);
    }

    public static LoadAdError error() {
        return LoadAdError.noFill();
    }
}
