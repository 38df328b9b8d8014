// Stand-in for Facebook Audience Network: delivers the "no fill" error on a later main-thread turn, as the SDK does.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(final AdListener listener, final Ad ad) {
        if (listener != null) {
            MAIN.post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }
}
