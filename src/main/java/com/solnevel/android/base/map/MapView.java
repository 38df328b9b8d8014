/*
 * Hosts one native map view, Google or Huawei, picked by the service type when this view is
 * constructed, and fills this layout with it. Lifecycle calls are not automatic: the host must
 * forward onCreate, onResume, onPause, onLowMemory and onDestroy, which are passed on to the
 * native view. loadMap asks the native view for its map asynchronously and hands it to the
 * callback wrapped in a MapWrapper, so callers see one map type whichever library is in use.
 */
package com.solnevel.android.base.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;
import com.solnevel.android.base.app.InvalidMobileServiceException;

import app.services.MobileServiceAvailability;

import maps.MapReadyCallback;

public class MapView extends FrameLayout {
    com.google.android.gms.maps.MapView googleMapView;
    com.huawei.hms.maps.MapView huaweiMapView;

    /**
     * The native map view is created here, so the service type must already be settled when this
     * view is inflated from a layout, or construction throws.
     */
    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createMapView(context);
    }

    private void createMapView(Context context) {
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {
            googleMapView = new com.google.android.gms.maps.MapView(context);
            // MATCH_PARENT for both width and height, so the native map fills this layout.
            addView(googleMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {
            huaweiMapView = new com.huawei.hms.maps.MapView(context);
            addView(huaweiMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // Any service type other than 1 or 2 stops construction.
            throw new InvalidMobileServiceException();
        }
    }

    /**
     * Does nothing if no native view exists. A null callback is allowed, since the notify methods
     * check for it before calling it.
     */
    public void loadMap(final MapReadyCallback callback) {
        if (googleMapView != null) {
            googleMapView.getMapAsync(googleMap -> notifyGoogleMapReady(callback, googleMap));
        } else if (huaweiMapView != null) {
            huaweiMapView.getMapAsync(huaweiMap -> notifyHuaweiMapReady(callback, huaweiMap));
        }
    }

    /**
     * The native map views expect onCreate to be forwarded before their other lifecycle calls, and
     * the bundle is passed on as given.
     */
    public void onCreate(Bundle bundle) {
        if (googleMapView != null) {
            googleMapView.onCreate(bundle);
        } else if (huaweiMapView != null) {
            huaweiMapView.onCreate(bundle);
        }
    }

    public void onDestroy() {
        if (googleMapView != null) {
            googleMapView.onDestroy();
        } else if (huaweiMapView != null) {
            huaweiMapView.onDestroy();
        }
    }

    public void onLowMemory() {
        if (googleMapView != null) {
            googleMapView.onLowMemory();
        } else if (huaweiMapView != null) {
            huaweiMapView.onLowMemory();
        }
    }

    public void onPause() {
        if (googleMapView != null) {
            googleMapView.onPause();
        } else if (huaweiMapView != null) {
            huaweiMapView.onPause();
        }
    }

    public void onResume() {
        if (googleMapView != null) {
            googleMapView.onResume();
        } else if (huaweiMapView != null) {
            huaweiMapView.onResume();
        }
    }

    /**
     * A new MapWrapper is built for each ready event.
     */
    private static void notifyGoogleMapReady(MapReadyCallback callback, GoogleMap googleMap) {
        if (callback != null) {
            callback.onMapReady(new MapWrapper(googleMap));
        }
    }

    private static void notifyHuaweiMapReady(MapReadyCallback callback, HuaweiMap huaweiMap) {
        if (callback != null) {
            callback.onMapReady(new MapWrapper(huaweiMap));
        }
    }
}
