/*
 * Formats a Date as text in one of five styles. Each style's pattern is read from a string
 * resource and applied with the device's default locale.
 */
package app.common2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DateFormatter;

import com.solnevel.lottery.R;

public class DateFormats extends DateFormatter {

    public static String formatFullDate(Context context, Date date) {
        // Every call builds its own SimpleDateFormat, so no formatter instance is shared between
        // calls or threads. The pattern can differ by resource configuration.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.fullDateFormat), Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatDayMonth(Context context, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.dayMonthFormat), Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatTime(Context context, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.timeFormat), Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatMonthYear(Context context, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.monthYearFormat), Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatShortDate(Context context, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.shortDateFormat), Locale.getDefault());
        return sdf.format(date);
    }
}
