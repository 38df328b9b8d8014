/*
 * Drives a map screen inside an activity. The constructor looks up the map view and the locate
 * button, and initialize then sets up permissions and the location controller and starts an
 * asynchronous map load. When the map arrives, onMapReady sets the gestures, installs one
 * dispatcher per map event that fans out to the listener lists held here, starts location tracking
 * if fine location is already granted, and moves the camera to the default view. Hosts forward
 * onPause, onResume and onDestroy so that the map view and the registered lifecycle listeners
 * follow the screen.
 */
package com.solnevel.android.base.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import maps.MapLifecycleListener;
import logging.Logger;
import com.solnevel.lottery.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class MapPageDelegate {
    protected Context context;
    protected Activity activity;
    protected RxPermissions permissions;
    protected MapWrapper mapWrapper;
    protected MapView mapView;
    protected View locateButton;
    protected int mapId;
    private MyLocationController locationHelper;
    /**
     * Each callback gets location updates from the controller, plus one onReady each time the map
     * finishes loading.
     */
    private List<LocationCallback2> locationCallbacks = new ArrayList<>();
    private List<MapWrapper.CameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private List<MapWrapper.MarkerClickListener> markerClickListeners = new ArrayList<>();
    private List<MapWrapper.MapClickListener> mapClickListeners = new ArrayList<>();
    private List<MapLifecycleListener> lifecycleListeners = new ArrayList<>();
    /**
     * Passed to the location controller's setBearing when initialize runs; resetAccuracy
     * overwrites both.
     */
    private float accuracy = Float.MAX_VALUE;
    /**
     * Becomes true as soon as onMapReady passes its activity and fragment checks, which happens
     * before mapWrapper is checked for null.
     */
    private boolean mapReady;
    /**
     * This class never assigns it, so unless a subclass sets it, initialize builds the location
     * controller with the activity.
     */
    protected Fragment fragment;

    public MapPageDelegate(Activity activity, int mapId) {
        this.activity = activity;
        this.context = activity;
        this.mapId = mapId;
        // Both views are required, so a missing map view or locate button makes construction throw
        // a RuntimeException.
        View mv = activity.findViewById(R.id.mapview);
        if (mv instanceof MapView) {
            mapView = (MapView) mv;
        } else {
            throw new RuntimeException("this activity should contains mapview with id \"mapview\"");
        }
        View locateButton = activity.findViewById(R.id.btn_map_locate);
        if (locateButton != null) {
            this.locateButton = locateButton;
        } else {
            throw new RuntimeException("this activity should contains a location button with id \"btn_map_locate\"");
        }
        // Because initialize runs inside this constructor, a subclass override runs before the
        // subclass's own field initializers.
        initialize();
    }

    protected void initialize() {
        // The cast requires the activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        permissions = new RxPermissions((androidx.fragment.app.FragmentActivity) activity);
        mapView.onCreate(null);
        if (fragment != null) {
            locationHelper = new MyLocationController(this, fragment, mapId);
        } else {
            locationHelper = new MyLocationController(this, activity, mapId);
        }
        locationHelper.setBearing(accuracy);
        // The map loads asynchronously, so everything that needs mapWrapper waits for onMapReady.
        mapView.loadMap(this::onMapReady);
    }

    private void setLocationTracking(boolean tracking) {
        if (tracking) {
            // The contains check stops the controller from being registered twice, for example
            // when the locate button grants permission after onMapReady has already started
            // tracking. onStart is called here because onResume will not call it until the next
            // resume.
            if (!lifecycleListeners.contains(locationHelper)) {
                addLifecycleListener(locationHelper);
                locationHelper.onStart();
            }
        } else {
            removeLifecycleListener(locationHelper);
        }
    }

    private void dispatchCameraIdle() {
        Logger.debug("MapPageDelegate onCameraIdle ");
        if (cameraIdleListeners.size() > 0) {
            for (MapWrapper.CameraIdleListener l : cameraIdleListeners) {
                l.onCameraIdle();
            }
        }
    }

    /**
     * Listeners are asked in registration order. The first one that returns true consumes the
     * click and the rest are skipped; returning false lets the map's default marker behaviour run.
     */
    private boolean dispatchMarkerClick(MarkerWrapper marker) {
        if (markerClickListeners.size() > 0) {
            for (MapWrapper.MarkerClickListener l : markerClickListeners) {
                if (l.onMarkerClick(marker)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void dispatchMapClick(MapLatLng latLng) {
        if (mapClickListeners.size() > 0) {
            for (MapWrapper.MapClickListener l : mapClickListeners) {
                l.onMapClick(latLng);
            }
        }
    }

    private void dispatchLocationChanged(Location location) {
        if (locationCallbacks != null) {
            if (locationCallbacks.size() > 0) {
                for (LocationCallback2 c : locationCallbacks) {
                    c.onLocationChanged(location);
                }
            }
        }
    }

    /**
     * Only a granted result does anything: tracking starts and the camera animates to the last
     * known fix. A denial is ignored.
     */
    private void onPermissionResult(Boolean result) throws Exception {
        if (result) {
            setLocationTracking(true);
            moveToLastLocation();
        }
    }

    private void onLocateClick(View v) {
        // Fine and coarse location are requested together, and the subscriber receives one boolean
        // for both.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(this::onPermissionResult);
    }

    private void onMapReady(MapWrapper _mapWrapper) {
        // A load that finishes after the activity is finishing, or after the fragment is detached,
        // is dropped and the map stays unconfigured.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        }
        if (fragment != null) {
            if (!fragment.isAdded()) {
                return;
            }
        }
        mapReady = true;
        mapWrapper = _mapWrapper;
        if (mapWrapper == null) {
            Logger.error("Can not initiate google map!!!");
            return;
        }
        mapWrapper.getUiSettings().setTiltGesturesEnabled(false);
        mapWrapper.getUiSettings().setRotateGesturesEnabled(false);
        mapWrapper.setIndoorEnabled(false);
        mapWrapper.getUiSettings().setMapToolbarEnabled(false);
        // Each native listener slot holds only this delegate's dispatcher. Other code should
        // register through the add methods, because calling these setters on the wrapper would
        // replace the dispatcher.
        mapWrapper.setOnCameraIdleListener(this::dispatchCameraIdle);
        mapWrapper.setOnMarkerClickListener(this::dispatchMarkerClick);
        mapWrapper.setOnMapClickListener(this::dispatchMapClick);
        mapWrapper.getUiSettings().setMyLocationButtonEnabled(false);
        // Only fine location is checked here; without it, tracking starts later through the locate
        // button.
        if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            setLocationTracking(true);
        }
        locationHelper.setOnMyLocationChangeListener(this::dispatchLocationChanged);
        locateButton.setOnClickListener(this::onLocateClick);
        // onReady callbacks run before the default camera move below, so any camera move they make
        // is followed by that default move.
        if (locationCallbacks.size() > 0) {
            for (LocationCallback2 c : locationCallbacks) {
                c.onReady();
            }
        }
        moveCamera(getDefaultLatLng(), getDefaultZoom());
    }

    /**
     * Calls made before the map has loaded are ignored, not queued.
     */
    public void moveCamera(MapLatLng latLng, float zoom) {
        com.solnevel.android.base.map.MapCameraUpdate c = MapCameraUpdateFactory.newLatLngZoom(latLng, zoom);
        if (mapWrapper != null) {
            mapWrapper.moveCamera(c);
        }
    }

    public void animateTo(MapLatLng latLng) {
        if (latLng == null || mapWrapper == null)
            return;
        // Keeps the current zoom and animates over 500 ms; a null target or an unloaded map does
        // nothing.
        com.solnevel.android.base.map.MapCameraUpdate c = MapCameraUpdateFactory.newLatLngZoom(latLng, mapWrapper.getCameraPosition().getZoom());
        if (mapWrapper != null) {
            mapWrapper.animateCameraWithDuration(c, 500);
        }
    }

    /**
     * Lifecycle listeners get onStop on pause and onStart on resume, in step with the map view.
     */
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        if (lifecycleListeners.size() > 0) {
            for (MapLifecycleListener l : lifecycleListeners) {
                l.onStop();
            }
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        if (lifecycleListeners.size() > 0) {
            for (MapLifecycleListener l : lifecycleListeners) {
                l.onStart();
            }
        }
    }

    /**
     * Only the map view is destroyed here; lifecycle listeners are not detached.
     */
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * There is no duplicate check, and onAttach runs at once; setLocationTracking guards against a
     * second add on its own.
     */
    public void addLifecycleListener(MapLifecycleListener l) {
        if (l != null) {
            lifecycleListeners.add(l);
            l.onAttach();
        }
    }

    /**
     * onDetach is called before removal, and only for a listener that is registered.
     */
    public void removeLifecycleListener(MapLifecycleListener l) {
        if (l != null) {
            if (lifecycleListeners.contains(l)) {
                l.onDetach();
                lifecycleListeners.remove(l);
            }
        }
    }

    public void removeMarkerClickListener(MapWrapper.MarkerClickListener l) {
        if (l != null) {
            markerClickListeners.remove(l);
        }
    }

    public void addMarkerClickListener(MapWrapper.MarkerClickListener l) {
        if (l != null) {
            markerClickListeners.add(l);
        }
    }

    public void addMapClickListener(MapWrapper.MapClickListener l) {
        if (l != null) {
            mapClickListeners.add(l);
        }
    }

    public void removeCameraIdleListener(MapWrapper.CameraIdleListener l) {
        if (l != null) {
            cameraIdleListeners.remove(l);
        }
    }

    public void addCameraIdleListener(MapWrapper.CameraIdleListener l) {
        if (l != null) {
            cameraIdleListeners.add(l);
        }
    }

    public void addLocationListener(LocationCallback2 l) {
        if (l != null) {
            locationCallbacks.add(l);
        }
    }

    public void moveToLastLocation() {
        // Animates to zoom 16.1 on the last fix only when GPS or network is enabled, a last
        // location exists and the map is ready; otherwise nothing happens.
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (locationHelper.getLastLocation() != null && isMapReady()) {
                com.solnevel.android.base.map.MapCameraUpdate c = MapCameraUpdateFactory.newLatLngZoom(new MapLatLng(locationHelper.getLastLocation().getLatitude(),
                        locationHelper.getLastLocation().getLongitude()), 16.1f);
                mapWrapper.animateCamera(c);
            }
        }
    }

    public void stopLocating() {
        if (locationHelper != null) {
            locationHelper.pause();
        }
    }

    public void resetAccuracy() {
        accuracy = -Float.MAX_VALUE;
        if (locationHelper != null) {
            locationHelper.setBearing(-Float.MAX_VALUE);
        }
    }

    /**
     * Subclasses override this method and getDefaultZoom to change the view that onMapReady opens
     * on.
     */
    protected MapLatLng getDefaultLatLng() {
        return new com.solnevel.android.base.map.MapLatLng(1.35419749581852430, 103.828097343749960);
    }

    protected float getDefaultZoom() {
        return 10.8f;
    }

    public Context getContext() {
        return context;
    }

    public MapWrapper getMapWrapper() {
        return mapWrapper;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    public interface LocationCallback2 {
        void onLocationChanged(Location location);

        void onReady();
    }
}
