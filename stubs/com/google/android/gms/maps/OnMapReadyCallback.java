// Stand-in for Google Play services maps: plain code, loads nothing, no network.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
