// Stand-in for the watch sync over Huawei Wear Engine: plain code, loads nothing, no network.
package watch;

import android.content.Context;

/**
 * Sends the user's data to the paired watch. Without the Wear Engine service there is no watch
 * to send to, so a sync sends nothing.
 */
public final class WatchSyncHelper {

    private WatchSyncHelper() {
    }

    public static void init(Context context) {
    }

    public static void sync(Context context) {
    }
}
