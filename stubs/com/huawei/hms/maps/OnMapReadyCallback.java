// Stand-in for Huawei HMS maps: plain code, loads nothing, no network; the map keeps its markers and camera in memory.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
