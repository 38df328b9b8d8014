package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing for the forms the server sends (epoch milliseconds as text, ISO-8601 date-time or
 * plain date) and the app's common date texts. Subclasses add the resource-pattern formats.
 */
public class DateFormatter {

    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int HOUR = 60 * MINUTE;
    public static final int DAY = 24 * HOUR;

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "dd-MM-yyyy",
            "yyyy/MM/dd",
    };

    protected DateFormatter() {
    }

    /** Null for an empty or unreadable text. */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        if (s.matches("\\d{9,}")) {
            return new Date(toMillis(Long.parseLong(s)));
        }
        // A fraction past milliseconds (e.g. microseconds) is cut to the three digits SSS reads.
        s = s.replaceFirst("(\\.\\d{3})\\d+", "$1");
        for (String pattern : PATTERNS) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            sdf.setLenient(false);
            if (!pattern.contains("XXX")) {
                sdf.setTimeZone(TimeZone.getDefault());
            }
            ParsePosition pos = new ParsePosition(0);
            Date date = sdf.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    /** Like parse, but an empty or unreadable text throws ParseException. */
    public static Date parseDate(String text) throws ParseException {
        Date date = parse(text);
        if (date == null) {
            throw new ParseException("Unparseable date: " + text, 0);
        }
        return date;
    }

    /** Timestamps below 10^11 are taken as seconds, larger ones as milliseconds. */
    protected static long toMillis(long time) {
        return time < 100000000000L ? time * 1000L : time;
    }

    /** Chat messages closer than this share one time stamp. */
    public static final long RECENT_THRESHOLD = 5L * MINUTE;

    /** Medium date, with the time of day when withTime. */
    public static String formatDate(Context context, Date date, boolean withTime) {
        if (date == null || !withTime) {
            return formatDate(context, date);
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(date);
    }

    /** Medium date, e.g. "12 Mar 2026". */
    public static String formatDate(Context context, Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }

    /** Long date, e.g. "12 March 2026". */
    public static String formatDateLong(Context context, Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
    }

    /** Date and time of a timestamp. */
    public static String format(Context context, long time) {
        return DateUtils.formatDateTime(context, toMillis(time),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** "5 minutes ago" within a week, else the date. */
    public static String formatRelative(Context context, long time) {
        long millis = toMillis(time);
        long now = System.currentTimeMillis();
        if (Math.abs(now - millis) < 7L * DAY) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** The date in the given SimpleDateFormat pattern, in the default locale and time zone. */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A time in milliseconds since the epoch, in the given pattern. */
    public static String format(long time, String pattern) {
        return format(new Date(time), pattern);
    }
}
