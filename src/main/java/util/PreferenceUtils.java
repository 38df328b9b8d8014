package util;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * Value-first helpers over the PreferenceStore, used by the notification switches.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** Stores value under key and writes it at once. */
    public static void put(Context context, Object value, String key) {
        PreferenceStore.getInstance(context).put(key, value, true);
    }

    /** The value under key, or null. */
    public static <T> T get(Context context, Class<T> type, String key) {
        return PreferenceStore.getInstance(context).get(key, type);
    }
}
