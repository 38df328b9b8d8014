/*
 * Wraps a camera position from either map library and reads its zoom from whichever one is set.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.CameraPosition;

public class MapCameraPosition {
    CameraPosition googlePosition;
    com.huawei.hms.maps.model.CameraPosition huaweiPosition;

    MapCameraPosition(CameraPosition googlePosition) {
        this.googlePosition = googlePosition;
    }

    MapCameraPosition(com.huawei.hms.maps.model.CameraPosition huaweiPosition) {
        this.huaweiPosition = huaweiPosition;
    }

    /**
     * The Google position is checked first, and with neither set the zoom is 0.
     */
    public float getZoom() {
        if (googlePosition != null) {
            return googlePosition.zoom;
        } else if (huaweiPosition != null) {
            return huaweiPosition.zoom;
        } else {
            return 0;
        }
    }
}
