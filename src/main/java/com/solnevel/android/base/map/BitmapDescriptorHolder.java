/*
 * Carries one bitmap descriptor from either the Google or the Huawei map library. The constructor
 * that ran sets its own field and leaves the other null.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class BitmapDescriptorHolder {
    BitmapDescriptor googleDescriptor;
    com.huawei.hms.maps.model.BitmapDescriptor huaweiDescriptor;

    BitmapDescriptorHolder(BitmapDescriptor descriptor) {
        this.googleDescriptor = descriptor;
    }

    BitmapDescriptorHolder(com.huawei.hms.maps.model.BitmapDescriptor descriptor) {
        this.huaweiDescriptor = descriptor;
    }
}
