// Stand-in for the device SDK's id helper (not in this build): answers the platform's ANDROID_ID,
// loads nothing, no network.
package sdk;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
