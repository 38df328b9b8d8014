package analytics;

import android.app.Application;
import android.os.Bundle;

import logging.Logger;

/**
 * The app's event log. Events are written to the app log; no analytics service is linked into
 * this build.
 */
public final class Analytics {

    private static Application application;

    private Analytics() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Records that a screen was shown (as the event "screen_view" with its name). */
    public static void trackScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        logEvent("screen_view", params);
    }

    public static void logEvent(String name) {
        logEvent(name, (Bundle) null);
    }

    /** An event with one text value (kept under "value"). */
    public static void logEvent(String name, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        logEvent(name, params);
    }

    /** An event with one numeric value (kept under "value"). */
    public static void logEvent(String name, int value) {
        Bundle params = new Bundle();
        params.putInt("value", value);
        logEvent(name, params);
    }

    public static void logEvent(String name, Bundle params) {
        if (application == null) {
            return;
        }
        Logger.debug("event %s %s", name, params == null ? "" : params.toString());
    }
}
