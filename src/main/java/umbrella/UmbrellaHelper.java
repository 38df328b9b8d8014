package umbrella;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the current umbrella rental is self-service (the user opens the cabinet alone) rather
 * than a plain purchase; set when the order is placed, read by the borrow screens.
 */
public final class UmbrellaHelper {

    private static final String PREFS = "umbrella_helper";
    private static final String KEY_SELF_SERVICE = "self_service";

    private UmbrellaHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setSelfService(Context context, boolean selfService) {
        prefs(context).edit().putBoolean(KEY_SELF_SERVICE, selfService).apply();
    }

    public static boolean isSelfService(Context context) {
        return prefs(context).getBoolean(KEY_SELF_SERVICE, false);
    }
}
