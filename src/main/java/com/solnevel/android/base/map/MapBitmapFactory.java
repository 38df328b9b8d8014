/*
 * Loads a map bitmap descriptor from a resource id, using the map library of the current service
 * type.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import app.services.MobileServiceAvailability;

public class MapBitmapFactory {

    public static BitmapDescriptorHolder fromResource(int resourceId) {
        // Type 1 uses the Google factory and type 2 the Huawei one. Any other type returns null,
        // so callers must handle a null holder.
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(resourceId);
            return new BitmapDescriptorHolder(descriptor);
        } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {
            com.huawei.hms.maps.model.BitmapDescriptor descriptor = com.huawei.hms.maps.model.BitmapDescriptorFactory.fromResource(resourceId);
            return new BitmapDescriptorHolder(descriptor);
        } else {
            return null;
        }
    }
}
