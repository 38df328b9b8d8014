/*
 * Wraps a Google or Huawei visible region and turns its latLngBounds field into the shared
 * MapLatLngBounds type. ProjectionWrapper creates it; getLatLngBounds checks Google first and
 * returns null if neither region is set.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.VisibleRegion;

public class VisibleRegionWrapper {

    VisibleRegion googleVisibleRegion;

    com.huawei.hms.maps.model.VisibleRegion huaweiVisibleRegion;

    VisibleRegionWrapper(VisibleRegion googleVisibleRegion) {
        this.googleVisibleRegion = googleVisibleRegion;
    }

    VisibleRegionWrapper(com.huawei.hms.maps.model.VisibleRegion huaweiVisibleRegion) {
        this.huaweiVisibleRegion = huaweiVisibleRegion;
    }

    public MapLatLngBounds getLatLngBounds() {
        if (googleVisibleRegion != null) {
            return new MapLatLngBounds(googleVisibleRegion.latLngBounds);
        } else if (huaweiVisibleRegion != null) {
            return new MapLatLngBounds(huaweiVisibleRegion.latLngBounds);
        }
        return null;
    }

}
