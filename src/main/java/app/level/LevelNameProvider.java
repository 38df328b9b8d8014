package app.level;

import android.content.Context;
import android.util.SparseArray;

/**
 * The display names of the membership levels, as the server last sent them. A level with no known
 * name gives null, and the caller shows its placeholder.
 */
public final class LevelNameProvider {

    public static final LevelNameProvider instance = new LevelNameProvider();

    private final SparseArray<String> names = new SparseArray<>();

    private LevelNameProvider() {
    }

    public synchronized void setLevelName(int level, String name) {
        names.put(level, name);
    }

    public synchronized String getLevelName(Context context, int level) {
        return names.get(level);
    }
}
