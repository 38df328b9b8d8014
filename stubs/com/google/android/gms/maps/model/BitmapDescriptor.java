// Stand-in for Google Play services maps: plain code, loads nothing, no network.
package com.google.android.gms.maps.model;

/** Names the image of a marker icon (a drawable resource id). */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
