/*
 * Writes app log messages to Android's Log, under one fixed tag or under a tag given to tag().
 * Most methods build the text through format, and the Throwable overloads pass the exception along
 * so its stack trace is logged.
 */
package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logger: printf-style messages under one tag. log is the everyday level (debug).
 */
public final class Logger {

    private static final String TAG = "Solnevel";

    private Logger() {
    }

    /**
     * A null message logs "null". With no arguments the message is returned as is, so a lone % is
     * not parsed. A format that throws, such as "%d" with a string argument, also falls back to
     * the raw message.
     */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    /** A logger that writes under the given tag instead of the app's. */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static final class Tagged {
        private final String tag;

        private Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            Log.d(tag, format(message, args));
        }
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    /**
     * Unlike log, these three do not format, so the text goes out unchanged even when it holds %
     * signs.
     */
    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * The throwable's toString serves as the message.
     */
    public static void d(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    public static void e(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    /**
     * Same output as error(Throwable, String, Object...).
     */
    public static void exception(Throwable t, String message, Object... args) {
        error(t, message, args);
    }
}
