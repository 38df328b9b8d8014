/*
 * Collects optional location-request settings and turns them into either a Google Play services
 * request or a Huawei request. Only options that were set are copied, so unset ones keep each
 * library's defaults. LocationProvider picks buildGmsRequest or buildHmsRequest to match its
 * backend.
 */
package app.location;

import com.google.android.gms.location.LocationRequest;

public class LocationRequestBuilder {

    com.huawei.hms.location.LocationRequest hmsRequest;
    com.google.android.gms.location.LocationRequest gmsRequest;
    /**
     * Boxed so that null means "not set". numUpdates has no setter, so only code in this package
     * can set it.
     */
    Integer priority;
    Long interval;
    Long fastestInterval;
    Integer numUpdates;


    /**
     * Each build creates a fresh request and also stores it in the field, replacing any earlier
     * one; buildGmsRequest does the same.
     */
    com.huawei.hms.location.LocationRequest buildHmsRequest() {
        hmsRequest = com.huawei.hms.location.LocationRequest.create();

        if (priority != null) {
            hmsRequest.setPriority(priority);
        }
        if (interval != null) {
            hmsRequest.setInterval(interval);
        }
        if (fastestInterval != null) {
            hmsRequest.setFastestInterval(fastestInterval);
        }
        if (numUpdates != null) {
            hmsRequest.setNumUpdates(numUpdates);
        }

        return hmsRequest;
    }

    LocationRequest buildGmsRequest() {
        gmsRequest = LocationRequest.create();

        if (priority != null) {
            gmsRequest.setPriority(priority);
        }
        if (interval != null) {
            gmsRequest.setInterval(interval);
        }
        if (fastestInterval != null) {
            gmsRequest.setFastestInterval(fastestInterval);
        }
        if (numUpdates != null) {
            gmsRequest.setNumUpdates(numUpdates);
        }

        return gmsRequest;
    }

    public LocationRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }
    public LocationRequestBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }
    public LocationRequestBuilder setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
