// Stand-in for Huawei HMS maps: plain code, loads nothing, no network.
package com.huawei.hms.maps;

/** The gesture and control switches of a map with no tiles: nothing to switch, so taken and dropped. */
public final class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
