// Stand-in for Huawei HMS base: plain code, loads nothing, no network.
package com.huawei.hms.api;

import android.content.Context;

/** HMS is never present in this build: every check answers 1 (missing). */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return 1;
    }
}
