/*
 * Wraps one Google or Huawei marker and forwards each operation to whichever is set, doing nothing
 * or returning null or zero when neither is. MapWrapper creates a new wrapper for every event.
 * Equality and hashing therefore use the wrapped native marker rather than the wrapper object, so
 * wrappers from different events can still match.
 */
package com.solnevel.android.base.map;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Marker;

public class MarkerWrapper {
    Marker googleMarker;
    com.huawei.hms.maps.model.Marker huaweiMarker;

    MarkerWrapper(Marker marker) {
        googleMarker = marker;
    }

    MarkerWrapper(com.huawei.hms.maps.model.Marker huaweiMarker) {
        this.huaweiMarker = huaweiMarker;
    }

    /**
     * Returns a new MapLatLng on each call, or null if no marker is wrapped; MarkerAnimator reads
     * it once as its start point.
     */
    public MapLatLng getPosition() {
        if (googleMarker != null) {
            return new MapLatLng(googleMarker.getPosition());
        } else if (huaweiMarker != null) {
            return new MapLatLng(huaweiMarker.getPosition());
        }
        return null;
    }

    /**
     * latLng must be non-null; only the field that matches the active backend is read.
     */
    public void setPosition(MapLatLng latLng) {
        if (googleMarker != null) {
            googleMarker.setPosition(latLng.googleLatLng);
        } else if (huaweiMarker != null) {
            huaweiMarker.setPosition(latLng.huaweiLatLng);
        }
    }

    public void remove() {
        if (googleMarker != null) {
            googleMarker.remove();
        } else if (huaweiMarker != null) {
            huaweiMarker.remove();
        }
    }

    public float getRotation() {
        if (googleMarker != null) {
            return googleMarker.getRotation();
        } else if (huaweiMarker != null) {
            return huaweiMarker.getRotation();
        }
        // Zero is the fallback when no marker is wrapped.
        return 0f;
    }

    public void setRotation(float r) {
        if (googleMarker != null) {
            googleMarker.setRotation(r);
        } else if (huaweiMarker != null) {
            huaweiMarker.setRotation(r);
        }
    }

    public void setZIndex(float zIndex) {
        if (googleMarker != null) {
            googleMarker.setZIndex(zIndex);
        } else if (huaweiMarker != null) {
            huaweiMarker.setZIndex(zIndex);
        }
    }

    public void setIcon(BitmapDescriptorHolder descriptor) {
        if (googleMarker != null) {
            googleMarker.setIcon(descriptor.googleDescriptor);
        } else if (huaweiMarker != null) {
            huaweiMarker.setIcon(descriptor.huaweiDescriptor);
        }
    }

    public void setVisible(boolean visible) {
        if (googleMarker != null) {
            googleMarker.setVisible(visible);
        } else if (huaweiMarker != null) {
            huaweiMarker.setVisible(visible);
        }
    }

    public void showInfoWindow() {
        if (googleMarker != null) {
            googleMarker.showInfoWindow();
        } else if (huaweiMarker != null) {
            huaweiMarker.showInfoWindow();
        }
    }

    /**
     * Wrappers are equal when they hold equal native markers, so a wrapper built for a click event
     * matches one kept from addMarker.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof MarkerWrapper))
            return false;
        if (googleMarker != null) {
            return googleMarker.equals(((MarkerWrapper) other).googleMarker);
        } else if (huaweiMarker != null) {
            return huaweiMarker.equals(((MarkerWrapper) other).huaweiMarker);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals so that wrappers work as hash keys; a wrapper with no marker falls back
        // to identity hashing.
        if (googleMarker != null) {
            return googleMarker.hashCode();
        } else if (huaweiMarker != null) {
            return huaweiMarker.hashCode();
        }
        return super.hashCode();
    }
}
