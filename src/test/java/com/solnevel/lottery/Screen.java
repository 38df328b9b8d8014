package com.solnevel.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the screen is ready, and reads what the screen shows. */
public final class Screen {

    private Screen() {
    }

    /** Idles the main looper (the app's REST calls answer on other threads) until cond holds. */
    public static boolean await(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The texts of the visible text views, one per line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        walk(activity.getWindow().getDecorView(), 0, out, false);
        return out.toString();
    }

    /** The activity and its visible views: class, id name and text, indented by depth. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        walk(activity.getWindow().getDecorView(), 0, out, true);
        return out.toString();
    }

    private static void walk(View view, int depth, StringBuilder out, boolean all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (all) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id made in code has no name
                }
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        } else if (text != null && text.length() > 0) {
            out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), depth + 1, out, all);
            }
        }
    }
}
