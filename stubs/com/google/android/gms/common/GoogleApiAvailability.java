// Stand-in for Google Play services base: plain code, loads nothing, no network.
package com.google.android.gms.common;

import android.content.Context;

/** Play services are never present in this build: every check answers SERVICE_MISSING. */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
