// Stand-in for Huawei Ads Kit (HMS ads-lite): an ad request; it carries nothing, since the stand-in loads no ads.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdParam {
    public static final class ErrorCode {
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdParam() {
    }

    /** Stand-in only: delivers a load result on a later main-thread turn, as the SDK does. */
    public static void postResult(Runnable result) {
        MAIN.post(result);
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
