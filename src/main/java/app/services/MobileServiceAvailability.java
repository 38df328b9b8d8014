/*
 * Records once which mobile service framework the device can use: Google Play services when
 * available, otherwise Huawei Mobile Services. init builds the single instance from a Context, and
 * getInstance throws until init has run, so init must be called first. The results are fixed at
 * construction and never rechecked.
 */
package app.services;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.solnevel.android.base.app.InvalidMobileServiceException;

public class MobileServiceAvailability {

    private static final int MOBILE_SERVICE_UNKNOWN = 0;
    private static final int MOBILE_SERVICE_GOOGLE = 1;
    private static final int MOBILE_SERVICE_HUAWEI = 2;

    private boolean huaweiAvailable;
    private int serviceType = MOBILE_SERVICE_UNKNOWN;

    private static MobileServiceAvailability instance;

    /**
     * Huawei availability is kept separately, so isHuaweiAvailable can be true even when Google
     * services set the service type.
     */
    private MobileServiceAvailability(Context context) {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int status = googleApi.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            serviceType = MOBILE_SERVICE_GOOGLE;
        }

        HuaweiApiAvailability huaweiApi = HuaweiApiAvailability.getInstance();
        status = huaweiApi.isHuaweiMobileServicesAvailable(context);
        huaweiAvailable = status == 0;
        // Google services take precedence over Huawei services
        if (serviceType == MOBILE_SERVICE_UNKNOWN && huaweiAvailable) {
            serviceType = MOBILE_SERVICE_HUAWEI;
        }
    }

    public static MobileServiceAvailability getInstance() {
        MobileServiceAvailability instance = MobileServiceAvailability.instance;
        if (instance == null) {
            throw new InvalidMobileServiceException();
        }
        return instance;
    }

    /**
     * Later calls are ignored, so a second Context has no effect.
     */
    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new MobileServiceAvailability(context);
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isHuaweiAvailable() {
        return huaweiAvailable;
    }

    /**
     * False only when neither framework reported success.
     */
    public boolean isAvailable() {
        return serviceType == MOBILE_SERVICE_GOOGLE || serviceType == MOBILE_SERVICE_HUAWEI;
    }
}
