/*
 * Builds a camera update that moves to a point at a given zoom, using the map library chosen by
 * the current service type.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;

import app.services.MobileServiceAvailability;

public class MapCameraUpdateFactory {

    public static MapCameraUpdate newLatLngZoom(MapLatLng latLng, float zoom) {
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {
            // Only the field that matches the service type is read, so latLng must have been
            // created under the same service type.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng.googleLatLng, zoom);
            return new MapCameraUpdate(cameraUpdate);
        } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {
            com.huawei.hms.maps.CameraUpdate cameraUpdate = com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(latLng.huaweiLatLng, zoom);
            return new MapCameraUpdate(cameraUpdate);
        } else {
            // Service types other than 1 and 2 get null.
            return null;
        }
    }
}
