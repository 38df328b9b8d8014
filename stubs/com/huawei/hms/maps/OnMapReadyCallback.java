// Stand-in for Huawei HMS maps: plain code, loads nothing, no network.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
