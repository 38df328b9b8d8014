package tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import analytics.Analytics;

/**
 * Page views for the analytics log, and the screen metrics the camera and preview screens size
 * their views by.
 */
public final class PageTracker {
    private static PageTracker instance;
    private final DisplayMetrics metrics;

    private PageTracker(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static synchronized PageTracker get(Context context) {
        if (instance == null) {
            instance = new PageTracker(context);
        }
        return instance;
    }

    /** Logs a "page_view" event named after the activity class. */
    public static void trackPage(Activity activity) {
        Bundle params = new Bundle();
        params.putString("page", activity.getClass().getSimpleName());
        Analytics.logEvent("page_view", params);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * metrics.density);
    }
}
