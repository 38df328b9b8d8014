// Stand-in for Google Play services location: plain code, loads nothing, no network.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;

/** The location service is absent: the settings check fails with SETTINGS_CHANGE_UNAVAILABLE. */
public class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Task.forException(new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE,
                "Location service unavailable."));
    }
}
