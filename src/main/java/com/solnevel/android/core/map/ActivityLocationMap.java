/*
 * Shows one place on a map as a marker with an always-open custom info window holding the name and
 * address. It is launched either from a Poi whose "lat,lng" string is parsed, or directly with
 * coordinates. The MapView receives the activity's lifecycle calls, and once the map is ready the
 * marker is added and the camera zooms to it. Tapping the info window opens transport directions
 * to the place. The my-location button asks for fine location and moves the camera to the last
 * known position.
 */
package com.solnevel.android.core.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.location.LocationProvider;
import app.services.MobileServiceAvailability;

import com.solnevel.android.base.map.BitmapDescriptorHolder;
import com.solnevel.android.base.map.MapBitmapFactory;
import com.solnevel.android.base.map.MapCameraUpdateFactory;
import com.solnevel.android.base.map.MapLatLng;
import com.solnevel.android.base.map.MapView;
import com.solnevel.android.base.map.MapWrapper;
import com.solnevel.android.base.map.MarkerOptionsBuilder;
import com.solnevel.android.base.map.MarkerWrapper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import maps.MapReadyCallback;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class ActivityLocationMap extends BaseActivity implements MapReadyCallback {

    private static final String EXTRA_NAME = "EXTRA_NAME";
    private static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    private static final String EXTRA_LAT = "EXTRA_LAT";
    private static final String EXTRA_LNG = "EXTRA_LNG";

    private Toolbar toolbar;
    private ImageButton myLocationButton;

    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private LocationProvider locationClient;

    private View infoWindowView;
    private InfoWindowHolder infoWindow;

    private Location currentLocation;
    private MapView mapView;
    private MapWrapper googleMap;

    private BitmapDescriptorHolder marker;

    /**
     * Returns the single pre-inflated view, refilled with the activity's name and address, for any
     * marker; returning null from getInfoContents2 leaves the info window fully defined by that
     * view.
     */
    private MapWrapper.InfoWindowAdapter infoWindowAdapter = new MapWrapper.InfoWindowAdapter() {
        @Override
        public View getInfoWindow2(MarkerWrapper marker) {
            infoWindow.setInfo(name, address);
            return infoWindowView;
        }

        @Override
        public View getInfoContents2(MarkerWrapper marker) {
            return null;
        }
    };

    private void readIntentExtras() {
        name = getIntent().getStringExtra(EXTRA_NAME);
        address = getIntent().getStringExtra(EXTRA_ADDRESS);
        // A missing coordinate reads as 0.
        latitude = getIntent().getDoubleExtra(EXTRA_LAT, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_LNG, 0);
    }

    /**
     * The location is stored even when it cannot be used; the camera moves only when both the
     * location and the map are non-null.
     */
    private void onLocationUpdated(Location location) {
        currentLocation = location;
        if (currentLocation != null && googleMap != null) {
            googleMap.moveCamera(MapCameraUpdateFactory.newLatLngZoom(new MapLatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 16));
        }
    }

    /**
     * Without the grant nothing happens, and the camera stays where it is.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            locationClient.getLastLocation(this::onLocationUpdated);
        }
    }

    private void requestLocationPermission() {
        disposeOnDestroy(new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermissionResult));
    }

    /**
     * The anchor 0.5, 0.5 centres the icon on the point, and showInfoWindow opens the window at
     * once without a tap; the camera then centres on the point at zoom 16.
     */
    private void showLocationMarker() {
        marker = MapBitmapFactory.fromResource(R.drawable.ic_map_marker);
        MapLatLng latLng = new MapLatLng(latitude, longitude);
        googleMap
                .addMarker(new MarkerOptionsBuilder().icon(marker).position(latLng).anchor(0.5f, 0.5f))
                .showInfoWindow();
        googleMap.moveCamera(MapCameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * The Poi's latLng is split on commas, e.g. "35.68,139.76" gives 35.68 and 139.76. A missing
     * second part or a non-number throws and is caught, so in that case, like a null Poi or an
     * empty string, nothing is launched.
     */
    public static void start(Context context, Poi poi) {
        if (poi == null || TextUtils.isEmpty(poi.getLatLng())) {
            return;
        }

        try {
            double lat = Double.parseDouble(poi.getLatLng().split(",")[0]);
            double lng = Double.parseDouble(poi.getLatLng().split(",")[1]);
            startWithLocation(context, poi.getName(), poi.getAddress(), lat, lng);
        } catch (Exception ignored) {
        }
    }

    public static void startWithLocation(Context context, String name, String address, double latitude, double longitude) {
        // When mobile services are reported unavailable, no screen is launched and the caller gets
        // no signal.
        if (!MobileServiceAvailability.getInstance().isAvailable()) {
            return;
        }

        Intent intent = new Intent(context, ActivityLocationMap.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LAT, latitude);
        intent.putExtra(EXTRA_LNG, longitude);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        locationClient = new LocationProvider(this);
        readIntentExtras();

        toolbar = findViewById(R.id.toolbar);
        mapView = findViewById(R.id.mapView);
        myLocationButton = findViewById(R.id.myLocationButton);

        // The MapView must get onCreate before loadMap; onResume, onPause, onLowMemory and
        // onDestroy are forwarded below for the same reason.
        mapView.onCreate(null);
        mapView.loadMap(this);

        toolbar.setTitle(name);

        infoWindowView = LayoutInflater.from(this).inflate(R.layout.location_info_window, null);
        infoWindow = new InfoWindowHolder(infoWindowView);

        myLocationButton.setOnClickListener(this::onMyLocationClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * The my-location layer is enabled only if either location permission is already granted. The
     * null marker-click listener keeps the default marker behaviour, and showLocationMarker runs
     * last because it needs the map stored above.
     */
    @Override
    public void onMapReady(MapWrapper map) {
        googleMap = map;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setOnMarkerClickListener(null);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
        googleMap.setOnInfoWindowClickListener(this::openNavigation);

        showLocationMarker();
    }

    private void onMyLocationClick(View view) {
        requestLocationPermission();
    }

    private void openNavigation(MarkerWrapper marker) {
        DeepLinkRouter.openTransportDirection(this, latitude, longitude, name);
    }

    static class InfoWindowHolder {
        public TextView title;
        public TextView subtitle;

        public InfoWindowHolder(View view) {
            title = view.findViewById(R.id.infoTitle);
            subtitle = view.findViewById(R.id.infoSubtitle);
        }

        /**
         * Called on each info-window request, so the texts always match the current name and
         * address.
         */
        public void setInfo(String name, String address) {
            title.setText(name);
            subtitle.setText(address);
        }
    }
}
