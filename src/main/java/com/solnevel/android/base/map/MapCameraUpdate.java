/*
 * Holds one camera update from either the Google or the Huawei map library, whichever constructor
 * was used.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.CameraUpdate;

public class MapCameraUpdate {
    CameraUpdate googleUpdate;
    com.huawei.hms.maps.CameraUpdate huaweiUpdate;

    MapCameraUpdate(CameraUpdate update) {
        this.googleUpdate = update;
    }

    MapCameraUpdate(com.huawei.hms.maps.CameraUpdate update) {
        this.huaweiUpdate = update;
    }
}
