package format;

import android.content.Context;

import java.util.Date;

import app.common2.DateFormats;

/**
 * The date texts of the older lottery draw models: each draw kind picks the pattern its lists
 * show, from the app's date-format strings.
 */
public final class DrawTextFormatter {

    private DrawTextFormatter() {
    }

    /** The draw's date, e.g. in a draw picker row. */
    public static String formatDate(Context context, Date date) {
        return DateFormats.formatFullDate(context, date);
    }

    /** The draw's day and date, as a list's description line. */
    public static String formatDescription(Context context, Date date) {
        return DateFormats.formatFullDate(context, date);
    }

    /** The draw's time of day. */
    public static String formatTime(Context context, Date date) {
        return DateFormats.formatTime(context, date);
    }

    /** Sweep draws are named by their month. */
    public static String formatSweep(Context context, Date date) {
        return DateFormats.formatMonthYear(context, date);
    }

    /** The sweep number check lists draws by date alone. */
    public static String formatSweepCheck(Context context, Date date) {
        return DateFormats.formatShortDate(context, date);
    }

    /** The draw's date and time of day, on the latest-result cards. */
    public static String formatDrawTime(Context context, Date date) {
        return DateFormats.formatFullDate(context, date) + " " + DateFormats.formatTime(context, date);
    }
}
