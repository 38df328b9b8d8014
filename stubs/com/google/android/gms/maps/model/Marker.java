// Stand-in for Google Play services maps: plain code, loads nothing, no network.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker on a map with no tiles: it keeps its position and rotation and shows its info window; its look is dropped. */
public final class Marker {
    private final Consumer<Marker> infoWindowShower;
    private LatLng position;
    private float rotation;

    /** The map adds it, with the map's way of showing the marker's info window. */
    public Marker(MarkerOptions options, Consumer<Marker> infoWindowShower) {
        this.position = options.position;
        this.infoWindowShower = infoWindowShower;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    private Runnable onRemove;

    /** What the map does when the marker is removed (it takes the marker's view away). */
    public void setOnRemove(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        if (onRemove != null) {
            onRemove.run();
        }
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
        infoWindowShower.accept(this);
    }
}
