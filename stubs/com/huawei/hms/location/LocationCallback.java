// Stand-in for Huawei HMS location: plain code, loads nothing, no network.
package com.huawei.hms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
