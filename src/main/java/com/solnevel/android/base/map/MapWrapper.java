/*
 * Offers one map API over either a GoogleMap or a HuaweiMap, whichever the package-private
 * constructor received. Each public method tries the Google map first, then the Huawei one. When
 * neither is set, a method does nothing or returns null. Listener setters wrap the caller's
 * interface in a native listener that turns each native marker or LatLng into a new MarkerWrapper
 * or MapLatLng per event, so callers never handle backend types. Each native event has a single
 * slot, so setting a listener replaces the previous one.
 */
package com.solnevel.android.base.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.huawei.hms.maps.HuaweiMap;

public class MapWrapper {
    /**
     * At most one of these is non-null, depending on which constructor ran.
     */
    GoogleMap googleMap;
    HuaweiMap huaweiMap;

    MapWrapper(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    MapWrapper(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
        if (googleMap != null) {
            if (listener != null) {
                // The listener's return value tells the native map whether the click was consumed.
                googleMap.setOnMarkerClickListener(marker -> dispatchMarkerClick(listener, marker));
            } else {
                // Passing null clears the native slot instead of installing a wrapper.
                googleMap.setOnMarkerClickListener(null);
            }
        } else if (huaweiMap != null) {
            if (listener != null) {
                huaweiMap.setOnMarkerClickListener(marker -> dispatchMarkerClickHuawei(listener, marker));
            } else {
                huaweiMap.setOnMarkerClickListener(null);
            }
        }
    }

    public void setMyLocationEnabled(boolean myLocationEnabled) {
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(myLocationEnabled);
        } else if (huaweiMap != null) {
            huaweiMap.setMyLocationEnabled(myLocationEnabled);
        }
    }

    public void setOnCameraIdleListener(CameraIdleListener listener) {
        if (googleMap != null) {
            if (listener != null) {
                googleMap.setOnCameraIdleListener(listener::onCameraIdle);
            } else {
                googleMap.setOnCameraIdleListener(null);
            }
        } else if (huaweiMap != null) {
            if (listener != null) {
                huaweiMap.setOnCameraIdleListener(listener::onCameraIdle);
            } else {
                huaweiMap.setOnCameraIdleListener(null);
            }
        }
    }

    public void setOnMapClickListener(MapClickListener listener) {
        if (googleMap != null) {
            if (listener != null) {
                googleMap.setOnMapClickListener(latLng -> dispatchMapClick(listener, latLng));
            } else {
                googleMap.setOnMapClickListener(null);
            }
        } else if (huaweiMap != null) {
            if (listener != null) {
                huaweiMap.setOnMapClickListener(latLng -> dispatchMapClickHuawei(listener, latLng));
            } else {
                huaweiMap.setOnMapClickListener(null);
            }
        }
    }

    public void setIndoorEnabled(boolean indoorEnabled) {
        if (googleMap != null) {
            googleMap.setIndoorEnabled(indoorEnabled);
        } else if (huaweiMap != null) {
            huaweiMap.setIndoorEnabled(indoorEnabled);
        }
    }

    public void moveCamera(MapCameraUpdate cameraUpdate) {
        if (googleMap != null) {
            googleMap.moveCamera(cameraUpdate.googleUpdate);
        } else if (huaweiMap != null) {
            huaweiMap.moveCamera(cameraUpdate.huaweiUpdate);
        }
    }

    public void animateCamera(MapCameraUpdate cameraUpdate) {
        if (googleMap != null) {
            googleMap.animateCamera(cameraUpdate.googleUpdate);
        } else if (huaweiMap != null) {
            huaweiMap.animateCamera(cameraUpdate.huaweiUpdate);
        }
    }

    /**
     * A null callback becomes a null native callback, so the animation runs without notice.
     * Otherwise finish and cancel are forwarded unchanged.
     */
    public void animateCameraWithCallback(MapCameraUpdate cameraUpdate, int durationMs, CameraCallback callback) {
        if (googleMap != null) {
            GoogleMap.CancelableCallback callback1 = null;
            if (callback != null) {
                callback1 = new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                };
            }
            googleMap.animateCamera(cameraUpdate.googleUpdate,
                    durationMs,
                    callback1);
        } else if (huaweiMap != null) {
            HuaweiMap.CancelableCallback callback1 = null;
            if (callback != null) {
                callback1 = new HuaweiMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                };
            }
            huaweiMap.animateCamera(cameraUpdate.huaweiUpdate,
                    durationMs,
                    callback1);
        }
    }

    /**
     * Shorthand for a timed animation with no completion callback.
     */
    public void animateCameraWithDuration(MapCameraUpdate cameraUpdate, int durationMs) {
        animateCameraWithCallback(cameraUpdate, durationMs, null);
    }

    /**
     * Builds a new position object on every call and returns null when no map is set, so callers
     * that read the zoom need a loaded map.
     */
    public com.solnevel.android.base.map.MapCameraPosition getCameraPosition() {
        if (googleMap != null) {
            return new com.solnevel.android.base.map.MapCameraPosition(googleMap.getCameraPosition());
        } else if (huaweiMap != null) {
            return new com.solnevel.android.base.map.MapCameraPosition(huaweiMap.getCameraPosition());
        }
        return null;
    }

    /**
     * A null marker yields a null view, and null from these methods leaves the native map to use
     * its default window.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        if (googleMap != null) {
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    if (marker == null)
                        return null;
                    return adapter.getInfoContents2(new MarkerWrapper(marker));
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    if (marker == null)
                        return null;
                    return adapter.getInfoWindow2(new MarkerWrapper(marker));
                }
            });
        } else if (huaweiMap != null) {
            huaweiMap.setInfoWindowAdapter(new HuaweiMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(com.huawei.hms.maps.model.Marker marker) {
                    if (marker == null)
                        return null;
                    return adapter.getInfoContents2(new MarkerWrapper(marker));
                }

                @Override
                public View getInfoWindow(com.huawei.hms.maps.model.Marker marker) {
                    if (marker == null)
                        return null;
                    return adapter.getInfoWindow2(new MarkerWrapper(marker));
                }
            });
        }
    }

    /**
     * Unlike the other setters, a null listener does not clear the slot; instead it installs a
     * handler that ignores clicks.
     */
    public void setOnInfoWindowClickListener(InfoWindowClickListener listener) {
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(marker -> dispatchInfoWindowClick(listener, marker));
        } else if (huaweiMap != null) {
            huaweiMap.setOnInfoWindowClickListener(marker -> dispatchInfoWindowClickHuawei(listener, marker));
        }
    }

    private static void dispatchInfoWindowClickHuawei(InfoWindowClickListener listener,
                                                      com.huawei.hms.maps.model.Marker marker) {
        if (listener != null) {
            listener.onInfoWindowClick(new MarkerWrapper(marker));
        }
    }

    private static void dispatchInfoWindowClick(InfoWindowClickListener listener, Marker marker) {
        if (listener != null) {
            listener.onInfoWindowClick(new MarkerWrapper(marker));
        }
    }

    /**
     * These dispatchers do not check the listener for null, because the setters install them only
     * with a non-null listener.
     */
    private static void dispatchMapClick(MapClickListener listener, LatLng latLng) {
        listener.onMapClick(new com.solnevel.android.base.map.MapLatLng(latLng));
    }

    private static void dispatchMapClickHuawei(MapClickListener listener,
                                               com.huawei.hms.maps.model.LatLng latLng) {
        listener.onMapClick(new com.solnevel.android.base.map.MapLatLng(latLng));
    }

    private static boolean dispatchMarkerClick(MarkerClickListener listener, Marker marker) {
        return listener.onMarkerClick(new MarkerWrapper(marker));
    }

    private static boolean dispatchMarkerClickHuawei(MarkerClickListener listener,
                                                     com.huawei.hms.maps.model.Marker marker) {
        return listener.onMarkerClick(new MarkerWrapper(marker));
    }

    /**
     * Builds a new wrapper on each call, and returns null when no map is set.
     */
    public UiSettingsWrapper getUiSettings() {
        if (googleMap != null) {
            return new UiSettingsWrapper(googleMap.getUiSettings());
        } else if (huaweiMap != null) {
            return new UiSettingsWrapper(huaweiMap.getUiSettings());
        }
        return null;
    }

    public ProjectionWrapper getProjection() {
        if (googleMap != null) {
            return new ProjectionWrapper(googleMap.getProjection());
        } else if (huaweiMap != null) {
            return new ProjectionWrapper(huaweiMap.getProjection());
        }
        return null;
    }

    /**
     * The builder makes options only for the active backend and keeps the last options it built.
     */
    public MarkerWrapper addMarker(MarkerOptionsBuilder builder) {
        if (googleMap != null) {
            return new MarkerWrapper(googleMap.addMarker(builder.buildGoogleOptions()));
        } else if (huaweiMap != null) {
            return new MarkerWrapper(huaweiMap.addMarker(builder.buildHuaweiOptions()));
        }
        return null;
    }

    public interface MapClickListener {
        void onMapClick(MapLatLng latLng);
    }

    /**
     * Return true to consume the click; MapPageDelegate stops at the first listener that does.
     */
    public interface MarkerClickListener {
        boolean onMarkerClick(MarkerWrapper marker);
    }

    public interface CameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowClickListener {
        void onInfoWindowClick(MarkerWrapper marker);
    }

    public interface CameraCallback {
        void onFinish();

        void onCancel();
    }

    /**
     * getInfoWindow2 supplies the native getInfoWindow and getInfoContents2 supplies
     * getInfoContents, each given a wrapped marker.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow2(MarkerWrapper marker);

        View getInfoContents2(MarkerWrapper marker);
    }
}
