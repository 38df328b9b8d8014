/*
 * Reads and writes values in the same named preferences file that LocaleUtils uses. putValue picks
 * the typed setter from the value's runtime type, stores Lists as Gson JSON and stores anything
 * else as its toString text. The file handle is cached only after init runs; before that, each
 * call looks it up again.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

public class PrefsUtils {
    private static SharedPreferences prefs;

    public static void putValue(Context c, String key, @NonNull Object o) {
        SharedPreferences.Editor e = getPrefs(c).edit();
        if (o instanceof String) e.putString(key, (String) o);
        else if (o instanceof Integer) e.putInt(key, (Integer) o);
        else if (o instanceof Boolean) e.putBoolean(key, (Boolean) o);
        else if (o instanceof Float) e.putFloat(key, (Float) o);
        else if (o instanceof Long) e.putLong(key, (Long) o);
        else if (o instanceof List) e.putString(key, new Gson().toJson(o));
        else e.putString(key, o.toString());
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        e.apply();
    }
    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    /**
     * Like getBoolean, but also reads a flag that putValue stored as text ("true"/"false"), and
     * falls back to def for any other stored type.
     */
    public static boolean getBoolean2(Context context, String key, boolean def) {
        // Reading through getAll lets the stored type be checked first, where getBoolean would
        // throw ClassCastException on a stored string.
        Object value = getPrefs(context).getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Only "true", in any letter case, gives true; other text such as "yes" gives false,
            // not def.
            return Boolean.parseBoolean((String) value);
        }
        return def;
    }

    private static SharedPreferences getPrefs(Context cx) {
        // The result is not stored in the field, so caching happens only through init.
        return prefs == null ? cx.getSharedPreferences("com.solnevel.living.base.utils.PREF_FILE_NAME",
                Context.MODE_PRIVATE) : prefs;
    }
    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void init(Context cx) {
        prefs = cx.getSharedPreferences("com.solnevel.living.base.utils.PREF_FILE_NAME", Context.MODE_PRIVATE);
    }
    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
