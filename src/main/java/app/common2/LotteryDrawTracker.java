/*
 * Limits lottery draws to two per calendar day and persists both the count and the time of the
 * last draw. A single, lazily created instance loads these two values from PreferenceStore.
 * canDrawToday and getTodayDrawCount compare the current date with the date of the last draw, and
 * recordDraw advances the count and writes both values back.
 */
package app.common2;

import java.util.Calendar;

import com.solnevel.android.core.app.AppApplication;

import prefs.PreferenceStore;

public class LotteryDrawTracker {

    private static LotteryDrawTracker instance;

    private long lastDrawTimestamp;
    private int drawCount;

    private LotteryDrawTracker() {
        Long savedTime = PreferenceStore.getInstance(AppApplication.getAppContext())
                .get("SHARED_PREFERENCE_KEY_LAST_DRAW_TIMESTAMP", Long.class);
        // With nothing saved, the last draw is taken as now and the count stays 0. The first check
        // therefore falls on the same day and allows a draw.
        if (savedTime != null) {
            lastDrawTimestamp = savedTime;
        } else {
            lastDrawTimestamp = System.currentTimeMillis();
        }

        Integer savedCount = PreferenceStore.getInstance(AppApplication.getAppContext())
                .get("SHARED_PREFERENCE_KEY_LOTTERY_MAKE_DRAW_COUNT", Integer.class);
        if (savedCount != null) {
            drawCount = savedCount;
        }
    }

    public static LotteryDrawTracker getInstance() {
        if (instance == null) {
            instance = new LotteryDrawTracker();
        }
        return instance;
    }

    public boolean canDrawToday() {
        Calendar now = Calendar.getInstance();
        Calendar lastDraw = Calendar.getInstance();
        lastDraw.setTimeInMillis(lastDrawTimestamp);

        // Same day means the same year and the same day-of-year in the default calendar. The last
        // day of one year and the first day of the next differ, so the count resets.
        boolean sameDay = now.get(Calendar.YEAR) == lastDraw.get(Calendar.YEAR) &&
                          now.get(Calendar.DAY_OF_YEAR) == lastDraw.get(Calendar.DAY_OF_YEAR);

        if (!sameDay) {
            return true;
        }

        // At most two draws per calendar day
        return drawCount < 2;
    }

    public int getTodayDrawCount() {
        Calendar now = Calendar.getInstance();
        Calendar lastDraw = Calendar.getInstance();
        lastDraw.setTimeInMillis(lastDrawTimestamp);

        boolean sameDay = now.get(Calendar.YEAR) == lastDraw.get(Calendar.YEAR) &&
                          now.get(Calendar.DAY_OF_YEAR) == lastDraw.get(Calendar.DAY_OF_YEAR);

        // A draw from an earlier day counts as zero today, even though drawCount keeps its old
        // value until the next recordDraw.
        if (!sameDay) {
            return 0;
        }

        return drawCount;
    }

    public void recordDraw() {
        Calendar now = Calendar.getInstance();
        Calendar lastDraw = Calendar.getInstance();
        lastDraw.setTimeInMillis(lastDrawTimestamp);

        boolean sameDay = now.get(Calendar.YEAR) == lastDraw.get(Calendar.YEAR) &&
                          now.get(Calendar.DAY_OF_YEAR) == lastDraw.get(Calendar.DAY_OF_YEAR);

        // A second draw on the same day raises the count from 1 to 2, after which canDrawToday
        // returns false. The first draw on a new day restarts the count at 1.
        if (sameDay) {
            drawCount = drawCount + 1;
        } else {
            drawCount = 1;
        }
        // The timestamp moves on every draw, so later day comparisons use the latest draw.
        lastDrawTimestamp = now.getTimeInMillis();

        PreferenceStore.getInstance(AppApplication.getAppContext())
                .put("SHARED_PREFERENCE_KEY_LAST_DRAW_TIMESTAMP", lastDrawTimestamp, true);
        PreferenceStore.getInstance(AppApplication.getAppContext())
                .put("SHARED_PREFERENCE_KEY_LOTTERY_MAKE_DRAW_COUNT", drawCount, true);
    }
}
