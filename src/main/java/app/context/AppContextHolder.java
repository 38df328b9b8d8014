package app.context;

import android.content.Context;

import com.solnevel.android.core.app.AppApplication;

/**
 * Hands out the application context to code that has none of its own (FilePaths). It is the
 * running AppApplication, so it is null before the application is created.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context get() {
        return AppApplication.getAppContext();
    }
}
