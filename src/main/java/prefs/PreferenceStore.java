package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import app.util.JsonUtils;

/**
 * Key-value store for app settings and small cached objects. Each value is kept as JSON text in
 * one SharedPreferences file, so any model class can be put and read back by its class.
 */
public final class PreferenceStore {

    private static final String FILE_NAME = "com.solnevel.android.base.PREFERENCE_STORE";

    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public static PreferenceStore of(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore from(Context context) {
        return getInstance(context);
    }

    /** The stored value, or null when the key is absent or unreadable as type. */
    public <T> T get(String key, Class<T> type) {
        return JsonUtils.fromJson(prefs.getString(key, null), type);
    }

    public <T> T getValue(String key, Class<T> type) {
        return get(key, type);
    }

    /** The stored list, or null when the key is absent. */
    public <T> List<T> getList(String key, Class<T> elementType) {
        return JsonUtils.fromJson(prefs.getString(key, null),
                JsonUtils.getMapper().getTypeFactory().constructCollectionType(List.class, elementType));
    }

    /**
     * Stores the value (null removes the key). With commit the write is done before this
     * returns; otherwise it is applied in the background.
     */
    public void put(String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, JsonUtils.toJson(value));
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Stores the value in the background. */
    public void put(String key, Object value) {
        put(key, value, false);
    }

    public void set(String key, Object value) {
        put(key, value, false);
    }

    public void putValue(String key, Object value, boolean commit) {
        put(key, value, commit);
    }

    public void putList(String key, List<?> list, boolean commit) {
        put(key, list, commit);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
