// Stand-in for Google Play services base: plain code, loads nothing, no network. It reports the services present, because the Google stand-ins in stubs/ (maps with an in-memory map, location, sign-in, SMS retriever, Firebase messaging) are all in this build; each of them says itself what it can't do here (no location fix, no sign-in, no SMS, no push token).
package com.google.android.gms.common;

import android.content.Context;

/** The Google stand-ins are part of this build: the check answers SUCCESS. */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
