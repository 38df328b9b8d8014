// Stand-in for Google Play services location: plain code, loads nothing, no network.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

/** No location service: the last location is unknown and no updates are sent. */
public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return Task.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.forException(new IllegalStateException("Location service unavailable."));
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.forResult(null);
    }
}
