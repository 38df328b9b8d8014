/*
 * Shows the device position and heading as a flat compass marker on a map page. The host drives it
 * through the map lifecycle: createMap adds a hidden marker, onStart asks for the last known fix
 * and registers accelerometer and magnetometer listeners, and onStop or destroyMap end both.
 * Location fixes come first from the one-off last-location call and then from the periodic updates
 * it starts. They land in lastLocation and go through updateMarker, which moves the marker and
 * tells the optional listener. Sensor readings rotate the same marker, but only while it exists.
 */
package com.solnevel.android.base.map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.location.LocationProvider;
import app.location.LocationRequestBuilder;

import com.solnevel.lottery.R;

import maps.MapLifecycleListener;

public class MyLocationController implements MapLifecycleListener, SensorEventListener {
    private MapPageDelegate mapHolder;
    private MarkerWrapper myMarker;
    private Location lastLocation;

    private Activity activity;
    private LocationProvider locationClient;
    private int requestPriority;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    private final float[] accelerometerValues = new float[3];
    private final float[] magnetometerValues = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientationAngles = new float[3];

    /**
     * Starts at Float.MAX_VALUE and is used as the marker's z-index, both when the marker is
     * created and on each setBearing call.
     */
    private float bearing = Float.MAX_VALUE;

    private MyLocationListener listener;

    /**
     * Receives the periodic updates started in handleLocation. A null fix keeps the previous
     * lastLocation but still reports null to the listener.
     */
    private LocationProvider.LocationConsumer locationCallback = location -> {
        if (location != null) {
            lastLocation = location;
            updateMarker();
        } else {
            if (null != listener) {
                listener.onMyLocationChange(null);
            }
        }
    };

    public MyLocationController(MapPageDelegate mapHolder, Activity activity, int requestPriority) {
        initialize(mapHolder, activity, requestPriority);
        this.locationClient = new LocationProvider(activity);
    }

    /**
     * The Fragment variant hands the fragment itself to LocationProvider but takes the Activity
     * from requireActivity, which throws if the fragment is not attached.
     */
    public MyLocationController(MapPageDelegate mapHolder, Fragment fragment, int requestPriority) {
        initialize(mapHolder, fragment.requireActivity(), requestPriority);
        this.locationClient = new LocationProvider(fragment);
    }

    private void initialize(MapPageDelegate mapHolder, Activity activity, int requestPriority) {
        this.activity = activity;
        this.mapHolder = mapHolder;
        this.requestPriority = requestPriority;

        // The sensors are looked up once here; onStart registers this object with them and onStop
        // unregisters it.
        sensorManager = (SensorManager)activity.getSystemService(Activity.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Callback for the one-off last-known-location query in onStart. A non-null cached fix is
     * shown at once; either way, continuous updates then start with intervals of 10000 and 5000,
     * at the priority passed to the constructor.
     */
    private void handleLocation(Location location) {
        if (location != null) {
            lastLocation = location;
            updateMarker();
        }
        LocationRequestBuilder availableRequest = new LocationRequestBuilder()
                .setPriority(100)
                .setInterval(10000L).setFastestInterval(5000L);
        locationClient.startUpdates(availableRequest, locationCallback, requestPriority);
    }

    // Low-pass filter on the marker rotation so the compass does not jitter
    private void smoothBearing(MarkerWrapper marker, double direction) {
        // Blends the current rotation (degrees) and the new azimuth (radians) as unit vectors,
        // weighting the current one by 0.94, then takes atan2 so the wrap at 180 degrees is
        // handled. Example: rotation 350 and direction 10 degrees give sin sum
        // 0.94·(-0.1736)+0.06·0.1736 = -0.1528 and cos sum 0.9848, so about -8.8 degrees: a small
        // step toward 10, not a swing through 180.
        double factor = 0.94;
        double currentDirectionRad = Math.toRadians(marker.getRotation());
        marker.setRotation((float)Math.toDegrees(Math.atan2(Math.sin(currentDirectionRad) * factor + Math.sin(direction) * (1 - factor), Math.cos(currentDirectionRad) * factor + Math.cos(direction) * (1 - factor))));
    }

    /**
     * Measures the jump from the marker's position to lastLocation in metres: more than 1000 moves
     * the marker at once, anything shorter animates it. The first fix after the 0,0 placeholder
     * from createMap therefore jumps rather than sliding across the map. Needs myMarker to exist.
     */
    private void updateMarker() {
        if (lastLocation != null) {
            Location center = new Location(LocationManager.GPS_PROVIDER);

            center.setLatitude(myMarker.getPosition().getLatitude());
            center.setLongitude(myMarker.getPosition().getLongitude());

            float distance = center.distanceTo(lastLocation);
            if(distance > 1000) {
                myMarker.setPosition(new MapLatLng(lastLocation.getLatitude(),
                        lastLocation.getLongitude()));
            } else {
                MarkerAnimator.animateMarker(myMarker,
                        new MapLatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                        new MarkerAnimator.LatLngInterpolator.DefaultCameraCallback());
            }

            // The marker was created hidden; it becomes visible only after a fix has gone through
            // here.
            myMarker.setVisible(true);

            if (null != listener) {
                listener.onMyLocationChange(lastLocation);
            }
        }
    }

    @Override
    public void createMap() {
        // Placed at 0,0 and hidden until a real fix arrives; the z-index takes the current bearing
        // value.
        myMarker = mapHolder.getMapWrapper().addMarker(new MarkerOptionsBuilder()
                .position(new MapLatLng(0, 0))
                .flat(true)
                .icon(MapBitmapFactory.fromResource(R.drawable.ic_map_compass_new))
                .anchor(0.5F, 0.79831932773f)
                .zIndex(bearing)
                .draggable(false));
        myMarker.setVisible(false);

        // A fix received before the map existed is applied here, but the marker stays hidden until
        // the next updateMarker.
        if (lastLocation != null) {
            myMarker.setPosition(new MapLatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
    }

    @Override
    public void destroyMap() {
        // Stops sensors and location updates before removing the marker, so no callback reaches a
        // removed marker.
        onStop();
        myMarker.remove();
        myMarker = null;
    }

    /**
     * Stops only location updates; sensor listeners stay registered until onStop.
     */
    public void pause() {
        if (locationClient != null)
            locationClient.stop();
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        if (myMarker != null) {
            myMarker.setZIndex(bearing);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (myMarker != null) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Only the array of the sensor that fired is refreshed; the other keeps its last
                // reading, which starts as zeros.
                System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
            }

            // Rebuilds the orientation from the latest pair of readings; orientationAngles[0] is
            // the azimuth in radians, which smoothBearing blends into the marker rotation.
            SensorManager.getRotationMatrix(rotationMatrix,
                    null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            smoothBearing(myMarker, orientationAngles[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onStart() {
        // Without fine-location permission no fix is requested and the listener receives null, but
        // the compass sensors are still registered below.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.getLastLocation(this::handleLocation);
        } else {
            if (null != listener) {
                listener.onMyLocationChange(null);
            }
        }
        // In this registerListener overload SENSOR_DELAY_NORMAL is the sampling period and
        // SENSOR_DELAY_UI the maximum report latency.
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer,
                SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        locationClient.stop();
    }

    public void setOnMyLocationChangeListener(MyLocationListener listener) {
        this.listener = listener;
    }

    public interface MyLocationListener {
        void onMyLocationChange(Location mLatestLocation);
    }
}
