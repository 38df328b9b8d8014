/*
 * Wraps a latitude-longitude box from either map library and tests whether a point lies inside it.
 * equals, hashCode and toString delegate to whichever bounds field is set, checking the Google
 * field first.
 */
package com.solnevel.android.base.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;

public class MapLatLngBounds {
    LatLngBounds googleBounds;
    com.huawei.hms.maps.model.LatLngBounds huaweiBounds;

    MapLatLngBounds(LatLngBounds bounds) {
        this.googleBounds = bounds;
    }

    MapLatLngBounds(com.huawei.hms.maps.model.LatLngBounds bounds) {
        this.huaweiBounds = bounds;
    }

    /**
     * Passes the point's field for the same library, so latLng must have been built under the same
     * service type as these bounds. With neither bounds field set, the answer is false.
     */
    public boolean contains(MapLatLng latLng) {
        if (googleBounds != null) {
            return googleBounds.contains(latLng.googleLatLng);
        } else if (huaweiBounds != null) {
            return huaweiBounds.contains(latLng.huaweiLatLng);
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof MapLatLngBounds)) {
            return false;
        }

        // Two bounds are equal only when they wrap the same library's type and that library
        // reports them equal.
        if (googleBounds != null) {
            return googleBounds.equals(((MapLatLngBounds) obj).googleBounds);
        } else if (huaweiBounds != null) {
            return huaweiBounds.equals(((MapLatLngBounds) obj).huaweiBounds);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (googleBounds != null) {
            return googleBounds.hashCode();
        } else if (huaweiBounds != null) {
            return huaweiBounds.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @NonNull
    @Override
    public String toString() {
        if (googleBounds != null) {
            return googleBounds.toString();
        } else if (huaweiBounds != null) {
            return huaweiBounds.toString();
        } else {
            return super.toString();
        }
    }
}
