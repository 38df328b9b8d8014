/*
 * Base class for a map layer that is shown only within a zoom range. onStart registers a
 * camera-idle and a marker-click listener and then checks the current zoom. On each check, the
 * layer is cleared and a load task for the visible bounds is posted 500 ms later; when the zoom is
 * out of range, pending loads are cancelled and the layer is hidden instead. Subclasses supply the
 * clearing, hiding, loading and marker-click handling.
 */
package com.solnevel.android.base.map;

import android.os.Handler;
import android.os.SystemClock;

import maps.MapLifecycleListener;

public abstract class ZoomRangeController implements MapLifecycleListener {
    public MapPageDelegate map;
    private MapWrapper.CameraIdleListener cameraIdleListener;
    /**
     * Holds the marker click listener added in onStart. Keeping this instance lets onDestroy
     * remove exactly the listener that was added, since each method reference creates a new
     * object.
     */
    private MapWrapper.MarkerClickListener cameraMoveListener;
    /**
     * An endZoom of 0 or less means there is no upper limit.
     */
    private float startZoom = 0, endZoom = 0;
    protected Handler handler = new Handler();
    private final Object loadToken = new Object();

    public ZoomRangeController(MapPageDelegate mapPageDelegate, float start, float end) {
        map = mapPageDelegate;
        startZoom = start;
        endZoom = end;
        // Example: start 10 with end 8 throws, while start 10 with end 0 is accepted and covers
        // zoom 10 and up.
        if (endZoom > 0 && endZoom < startZoom) {
            throw new RuntimeException("start zoom level should not greater than end zoom level");
        }
    }

    private void onZoomChanged(float zoomLevel) {
        clearLayer();
        // Example: with start 12 and end 16, zoom 15.5 posts a load, while zoom 16 cancels pending
        // loads and hides the layer.
        if (zoomLevel >= startZoom && (endZoom <= 0 || zoomLevel < endZoom)) {
            // Tagging the post with loadToken lets removeCallbacksAndMessages cancel only this
            // controller's pending loads.
            handler.postAtTime(
                    createLoadTask(
                            map.getMapWrapper().getProjection().getVisibleRegion().getLatLngBounds()),
                    loadToken, SystemClock.uptimeMillis() + 500);
        } else {
            handler.removeCallbacksAndMessages(loadToken);
            hideLayer();
        }
    }

    @Override
    public void onStart() {
        cameraIdleListener = this::onCameraIdle;
        map.addCameraIdleListener(cameraIdleListener);
        cameraMoveListener = this::handleCameraEvent;
        map.addMarkerClickListener(cameraMoveListener);
        onZoomChanged(map.getMapWrapper().getCameraPosition().getZoom());
    }

    @Override
    public void onDestroy() {
        onStop();
        hideLayer();
        map.removeCameraIdleListener(cameraIdleListener);
        map.removeMarkerClickListener(cameraMoveListener);
    }

    private void onCameraIdle() {
        onZoomChanged(map.getMapWrapper().getCameraPosition().getZoom());
    }

    protected abstract boolean handleCameraEvent(MarkerWrapper marker);

    protected abstract void hideLayer();

    protected abstract void clearLayer();

    protected abstract Runnable createLoadTask(MapLatLngBounds mapLatLngBounds);
}
