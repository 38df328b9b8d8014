// Stand-in for the device SDK the application starts in initSdks (not in this build): keeps its
// settings, loads nothing, no network.
package sdk;

import android.content.Context;

public final class SdkInitializer {

    private static Context appContext;
    private static String deviceId;

    private SdkInitializer() {
    }

    /** Re-initializes with the settings of an earlier init; throws when there was none. */
    public static void init() {
        if (appContext == null) {
            throw new IllegalStateException("SDK not initialized with a context yet.");
        }
    }

    public static void init(Context context, String id) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        deviceId = id;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
