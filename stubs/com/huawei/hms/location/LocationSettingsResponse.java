// Stand-in for Huawei HMS location: plain code, loads nothing, no network.
package com.huawei.hms.location;

public class LocationSettingsResponse {
}
