/*
 * Delivers device location through one of two fused-location backends, chosen once in the
 * constructor: Google Play services if available, otherwise Huawei Mobile Services. With neither
 * backend, last-location lookups fall back to the platform LocationManager, and continuous updates
 * just report null. startUpdates stores a request and callback for the chosen backend, then checks
 * location settings asynchronously. Updates are requested only when that check succeeds; when it
 * fails, the system resolution dialog may be launched through the fragment or activity with the
 * caller's request code. Backend failures reach listeners as null locations or empty results
 * rather than exceptions.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.ArrayList;

public class LocationProvider {

    /**
     * Both last-location failure helpers drop the exception and report null, so a listener cannot
     * tell a failed lookup from "no fix known".
     */
    private static void notifyGmsLastLocationFailure(LastLocationListener listener, Exception exception) {
        listener.onLastLocation(null);
    }
    private static void notifyHmsLastLocationFailure(LastLocationListener listener, Exception exception) {
        listener.onLastLocation(null);
    }

    /**
     * With the Fragment constructor this holds the fragment's activity, which lets the
     * settings-failure handlers pass their instanceof Activity check; with a non-Activity context
     * no resolution dialog is ever shown.
     */
    private final Context context;

    /**
     * At most one of gmsClient and hmsClient is non-null, and both are set only in the
     * constructor; every public method branches on them in the same order, GMS first.
     */
    private FusedLocationProviderClient gmsClient;
    private com.huawei.hms.location.FusedLocationProviderClient hmsClient;
    /**
     * startUpdates creates the callbacks and requests. The settings and failure handlers treat a
     * null callback as "no update session active".
     */
    private LocationCallback gmsCallback;
    private com.huawei.hms.location.LocationCallback hmsCallback;
    private LocationRequest gmsRequest;
    private com.huawei.hms.location.LocationRequest hmsRequest;

    /**
     * These three are read only when a settings check fails, to decide whether to start the
     * resolution dialog and where its result goes.
     */
    private boolean resolutionEnabled;
    private int requestCode;
    private Fragment fragment;


    /**
     * Play services is checked first, so a device offering both uses GMS; if neither reports
     * SUCCESS, both clients stay null and the fallback paths apply.
     */
    public LocationProvider(@NonNull Context context) {
        this.context = context;

        // Check for Google Play Services availability
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            gmsClient = LocationServices.getFusedLocationProviderClient(context);
        }
        // Check for Huawei Mobile Services availability
        else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS) {
            hmsClient = com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context);
        }
    }
    /**
     * requireActivity throws if the fragment is not attached, so this constructor needs an
     * attached fragment. The fragment is kept so that resolution results go to the fragment, not
     * the activity.
     */
    public LocationProvider(Fragment fragment) {
        this(fragment.requireActivity());
        this.fragment = fragment;
    }


    /**
     * Returns at once unless startUpdates has prepared both request and callback; otherwise
     * updates are requested only from the success listener of the asynchronous check.
     */
    private void checkHmsSettings() {
        if (hmsRequest == null || hmsCallback == null) return;

        final com.huawei.hms.location.LocationSettingsRequest.Builder builder = new com.huawei.hms.location.LocationSettingsRequest.Builder()
                .addLocationRequest(hmsRequest);

        com.huawei.hms.location.LocationServices.getSettingsClient(context)
                .checkLocationSettings(builder.build())
                .addOnSuccessListener(this::onHmsSettingsSuccess)
                .addOnFailureListener(this::onHmsSettingsFailure);
    }

    /**
     * Same flow as checkHmsSettings, using the Play services settings client.
     */
    private void checkGmsSettings() {
        if (gmsRequest == null || gmsCallback == null) return;

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(gmsRequest);

        LocationServices.getSettingsClient(context)
                .checkLocationSettings(builder.build())
                .addOnSuccessListener(this::onGmsSettingsSuccess)
                .addOnFailureListener(this::onGmsSettingsFailure);
    }

    /**
     * Instead of reporting the exception, the callback is fed an empty LocationResult, so the
     * consumer learns of the failure through its usual onLocation path.
     */
    private void onHmsUpdateFailure(Exception exception) {
        if (hmsCallback == null) return;
        final com.huawei.hms.location.LocationResult result = com.huawei.hms.location.LocationResult.create(new ArrayList<>());
        hmsCallback.onLocationResult(result);
    }

    private void onGmsUpdateFailure(Exception exception) {
        if (gmsCallback == null) return;
        final LocationResult result = LocationResult.create(new ArrayList<>());
        gmsCallback.onLocationResult(result);
    }

    /**
     * The callback and request are checked again because stop may have run while the settings
     * check was pending; in that case nothing is registered.
     */
    private void onHmsSettingsSuccess(com.huawei.hms.location.LocationSettingsResponse response) {
        if (hmsCallback != null && hmsRequest != null) {
            hmsClient.requestLocationUpdates(hmsRequest, hmsCallback, null)
                    .addOnFailureListener(this::onHmsUpdateFailure);
        }
    }

    private void onGmsSettingsSuccess(LocationSettingsResponse response) {
        if (gmsCallback != null && gmsRequest != null) {
            gmsClient.requestLocationUpdates(gmsRequest, gmsCallback, null)
                    .addOnFailureListener(this::onGmsUpdateFailure);
        }
    }

    /**
     * Acts only when dialogs are enabled and the context is an Activity, and only for status 6. A
     * failed cast or launch is swallowed. In every failure case no updates are requested. If the
     * user fixes the settings, the stored request and callback are still in place, so start() can
     * re-run the check.
     */
    private void onHmsSettingsFailure(Exception exception) {
        if (!resolutionEnabled) return;

        if (context instanceof Activity) {
            final int STATUS_RESOLUTION_REQUIRED = 6;
            if (exception instanceof com.huawei.hms.common.ApiException) {
                final com.huawei.hms.common.ApiException apiException = (com.huawei.hms.common.ApiException) exception;
                if (apiException.getStatusCode() == STATUS_RESOLUTION_REQUIRED) {
                    try {
                        final com.huawei.hms.common.ResolvableApiException resolvable = (com.huawei.hms.common.ResolvableApiException) exception;
                        if (fragment != null) { // fragment was set
                            fragment.startIntentSenderForResult(resolvable.getResolution().getIntentSender(), requestCode, null, 0, 0, 0, null);
                        } else {
                            resolvable.startResolutionForResult((Activity) context, requestCode);
                        }
                    } catch (Exception ignored) {
                        // ignore any error here
                    }
                }
            }
        }
    }

    /**
     * Play-services twin of onHmsSettingsFailure, matching the library constant
     * RESOLUTION_REQUIRED instead of a literal status.
     */
    private void onGmsSettingsFailure(Exception exception) {
        if (!resolutionEnabled) return;

        if (context instanceof Activity) {
            if (exception instanceof ApiException) {
                if (((ApiException) exception).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        final ResolvableApiException resolvable = (ResolvableApiException) exception;
                        if (fragment != null) {
                            // Through the fragment the dialog's result arrives in the fragment's
                            // onActivityResult with requestCode; through startResolutionForResult
                            // it arrives in the activity's.
                            fragment.startIntentSenderForResult(resolvable.getResolution().getIntentSender(), requestCode, null, 0, 0, 0, null);
                        } else {
                            resolvable.startResolutionForResult((Activity) context, requestCode);
                        }
                    } catch (Exception ignored) {
                        // ignore any error here
                    }
                }
            }
        }
    }


    /**
     * Re-runs the settings check with what startUpdates saved. stop() clears the callback, so
     * after it start does nothing until startUpdates is called again.
     */
    public void start() {
        if (gmsClient != null) {
            checkGmsSettings();
        } else if (hmsClient != null) {
            checkHmsSettings();
        }
    }
    /**
     * Unregisters and forgets only the callback and keeps the request; a settings check still
     * pending will see the null callback and skip requesting updates.
     */
    public void stop() {
        if (gmsClient != null) {
            if (gmsCallback != null) {
                gmsClient.removeLocationUpdates(gmsCallback);
                gmsCallback = null;
            }
        } else if (hmsClient != null) {
            if (hmsCallback != null) {
                hmsClient.removeLocationUpdates(hmsCallback);
                hmsCallback = null;
            }
        }
    }

    /**
     * With a fused client the listener is called asynchronously; in the LocationManager fallback
     * it is called before this method returns.
     */
    public void getLastLocation(@NonNull LastLocationListener listener) {
        if (gmsClient != null) {
            gmsClient.getLastLocation()
                    .addOnSuccessListener(listener::onLastLocation)
                    .addOnFailureListener(exception -> notifyGmsLastLocationFailure(listener, exception));
        } else if (hmsClient != null) {
            hmsClient.getLastLocation()
                    .addOnSuccessListener(listener::onLastLocation)
                    .addOnFailureListener(exception -> notifyHmsLastLocationFailure(listener, exception));
        } else { // Use the old way of using location manager
            // Tries GPS, then network, then passive. For example, with GPS enabled but no cached
            // GPS fix and network enabled, the network fix is used. Passive is consulted only when
            // GPS or network is enabled, and result stays null when neither is or when there is no
            // manager.
            Location result = null;
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                final boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                final boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (gpsEnabled || networkEnabled) {
                    if (gpsEnabled) {
                        result = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    if (networkEnabled) {
                        if (result == null) {
                            result = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                    if (result == null) {
                        result = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    }
                }
            }
            listener.onLastLocation(result);
        }
    }

    /**
     * Defaults to allowing resolution dialogs.
     */
    public void startUpdates(LocationRequestBuilder builder, LocationConsumer consumer, int requestCode) {
        startUpdates(builder, consumer, requestCode, true);
    }
    /**
     * The request code and dialog flag are stored before stop(), and stop removes the previous
     * callback before a new one is made. With neither client, the consumer gets null at once and
     * nothing is registered.
     */
    public void startUpdates(LocationRequestBuilder builder, LocationConsumer consumer, int requestCode, boolean enableResolutionDialogs) {
        this.requestCode = requestCode;
        this.resolutionEnabled = enableResolutionDialogs;
        stop();

        // HMS or GMS
        if (gmsClient != null) {
            gmsRequest = builder.buildGmsRequest();
            gmsCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability availability) {
                    super.onLocationAvailability(availability);
                    if (!availability.isLocationAvailable()) {
                        consumer.onLocation(null);
                    }
                }
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Only the newest location of a batch is passed on; earlier ones in the same
                    // result are dropped.
                    final Location location = locationResult.getLastLocation();
                    consumer.onLocation(location);
                }
            };
            checkGmsSettings();
        } else if (hmsClient != null) {
            hmsRequest = builder.buildHmsRequest();
            hmsCallback = new com.huawei.hms.location.LocationCallback() {
                @Override
                public void onLocationAvailability(com.huawei.hms.location.LocationAvailability availability) {
                    super.onLocationAvailability(availability);
                    if (!availability.isLocationAvailable()) {
                        consumer.onLocation(null);
                    }
                }
                @Override
                public void onLocationResult(com.huawei.hms.location.LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Same as the Play services callback: only the newest location in the batch
                    // reaches the consumer.
                    final Location location = locationResult.getLastLocation();
                    consumer.onLocation(location);
                }
            };
            checkHmsSettings();
        } else {
            consumer.onLocation(null);
        }
    }


    // listener for last location result
    public interface LastLocationListener {

        /**
         * Called with null when no fix is known or when the lookup failed.
         */
        void onLastLocation(@Nullable Location result);
    }
    /**
     * Receives null when location becomes unavailable, when an update request fails and when
     * neither service is present, as well as each newest fix.
     */
    public interface LocationConsumer {
        void onLocation(Location location);
    }

}
