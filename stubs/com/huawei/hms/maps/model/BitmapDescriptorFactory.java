// Stand-in for Huawei HMS maps: plain code, loads nothing, no network; the map keeps its markers and camera in memory.
package com.huawei.hms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
