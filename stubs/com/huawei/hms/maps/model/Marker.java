// Stand-in for Huawei HMS maps: plain code, loads nothing, no network.
package com.huawei.hms.maps.model;

/** A marker on a map with no tiles: it keeps its position and rotation; its look is dropped. */
public final class Marker {
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setZIndex(float zIndex) {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setVisible(boolean visible) {
    }

    public void showInfoWindow() {
    }
}
