// Stand-in for Huawei HMS location: plain code, loads nothing, no network.
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/** The location service is absent: the settings check fails with SETTINGS_CHANGE_UNAVAILABLE. */
public class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Task.forException(new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE,
                "Location service unavailable."));
    }
}
