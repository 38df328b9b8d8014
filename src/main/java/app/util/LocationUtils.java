/*
 * Location helpers: the straight-line distance between two LatLng points, and a best-effort lookup
 * of the device's last known position. Without location permission the lookup returns null and, if
 * given an Activity, asks for permission. Otherwise it tries GPS, then network, then the passive
 * provider. When the network provider has no cached fix, it also starts network updates. The two
 * LatLng methods only convert that lookup's result.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

public final class LocationUtils {
    // 经纬换算距离
    public static float distanceBetween(LatLng from, LatLng to) {
        // The provider name only labels the Location objects; distanceTo uses the coordinates and
        // returns metres.
        Location fromLocation = new Location("gps");
        Location toLocation = new Location("gps");
        fromLocation.setLatitude(from.latitude); fromLocation.setLongitude(from.longitude);
        toLocation.setLatitude(to.latitude); toLocation.setLongitude(to.longitude);
        return fromLocation.distanceTo(toLocation);
    }

    // 获取最近已知定位，优先gps
    @Deprecated
    public static Location getLastKnownLocation(Context context) {
        if (context == null) return null;
        // 检测是否有定位权限
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            // 没有权限则弹出窗口用户授权
            if (context instanceof Activity) ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1345);
            // Reached only when both permissions are missing (0 is PERMISSION_GRANTED). Null is
            // returned at once, even when a request dialog was shown, so a grant only helps later
            // calls.
            return null;
        }
        Location l = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            boolean gpsProviderEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProviderEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gpsProviderEnabled || networkProviderEnabled) {
                // The location this listener receives is not kept; it only stops the network
                // updates after the first fix.
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        manager.removeUpdates(this);
                    }

                    @Override public void onProviderEnabled(String provider) {}
                    @Override public void onProviderDisabled(String provider) {}
                    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
                };
                // GPS is tried first. Network is asked only when GPS is disabled or has no cached
                // fix.
                if (gpsProviderEnabled) l = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (networkProviderEnabled) {
                    if (l == null) {
                        l = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        // Requests updates at most every 1000 ms with no minimum distance,
                        // delivered on the main looper. This call still returns without waiting
                        // for them.
                        if (l == null) manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
                    }
                }
                // The passive provider is the last resort and is tried only when GPS or network is
                // enabled.
                if (l == null) l = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        return l;
    }
    // 获取最新定位
    @Deprecated
    public static LatLng getLastLatLng(Context context) {
        Location location = getLastKnownLocation(context);
        return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
    }

    @Deprecated
    public static LatLng getLatLngFromActivity(Activity a) {
        return getLastLatLng(a);
    }
}
