/*
 * Wraps a coordinate from either the Google or the Huawei map library, so shared code can hold
 * points without knowing which library is active. The public constructor picks the library by
 * service type, while the package constructors wrap an existing library object. Getters, equals,
 * hashCode and toString all delegate to whichever field is set, checking Google first.
 */
package com.solnevel.android.base.map;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.base.app.InvalidMobileServiceException;

import app.services.MobileServiceAvailability;

public class MapLatLng {
    LatLng googleLatLng;
    com.huawei.hms.maps.model.LatLng huaweiLatLng;

    MapLatLng(LatLng latLng) {
        this.googleLatLng = latLng;
    }

    MapLatLng(com.huawei.hms.maps.model.LatLng latLng) {
        this.huaweiLatLng = latLng;
    }

    /**
     * Type 1 builds a Google LatLng and type 2 a Huawei one. Any other type throws
     * InvalidMobileServiceException, so the service type must be settled before any point is
     * created.
     */
    public MapLatLng(double latitude, double longitude) {
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {
            googleLatLng = new LatLng(latitude, longitude);
        } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {
            huaweiLatLng = new com.huawei.hms.maps.model.LatLng(latitude, longitude);
        } else {
            throw new InvalidMobileServiceException();
        }
    }


    /**
     * Returns 0 only when neither field is set, which happens when a package constructor is given
     * null.
     */
    public double getLatitude() {
        if (googleLatLng != null) {
            return googleLatLng.latitude;
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.latitude;
        } else {
            return 0;
        }
    }


    public double getLongitude() {
        if (googleLatLng != null) {
            return googleLatLng.longitude;
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.longitude;
        } else {
            return 0;
        }
    }

    /**
     * Compares the field of this instance's kind with the same field of obj. A Google-backed point
     * never equals a Huawei-backed one, because the other point's matching field is null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapLatLng)) {
            return false;
        }

        if (googleLatLng != null) {
            return googleLatLng.equals(((MapLatLng) obj).googleLatLng);
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.equals(((MapLatLng) obj).huaweiLatLng);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Checks fields in the same order as equals, so equal instances share a hash code.
        if (googleLatLng != null) {
            return googleLatLng.hashCode();
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @NonNull
    @Override
    public String toString() {
        if (googleLatLng != null) {
            return googleLatLng.toString();
        } else if (huaweiLatLng != null) {
            return huaweiLatLng.toString();
        } else {
            return super.toString();
        }
    }
}
