/*
 * Wraps either a Google or a Huawei map projection behind one type; each constructor fills one
 * field. getVisibleRegion checks Google first and returns null when neither field is set.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.Projection;

public class ProjectionWrapper {

    Projection googleProjection;

    com.huawei.hms.maps.Projection huaweiProjection;

    ProjectionWrapper(Projection googleProjection) {
        this.googleProjection = googleProjection;
    }

    ProjectionWrapper(com.huawei.hms.maps.Projection huaweiProjection) {
        this.huaweiProjection = huaweiProjection;
    }

    public VisibleRegionWrapper getVisibleRegion(){
        if (googleProjection != null) {
            return new VisibleRegionWrapper(googleProjection.getVisibleRegion());
        } else if (huaweiProjection != null) {
            return new VisibleRegionWrapper(huaweiProjection.getVisibleRegion());
        }
        return null;
    }
}
