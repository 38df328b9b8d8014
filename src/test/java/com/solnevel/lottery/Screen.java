package com.solnevel.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

/** Runs the main looper until the screen is ready, and reads what the screen shows. */
public final class Screen {

    /** The activities this class opened, newest first, to be destroyed when the test ends. */
    private static final Deque<ActivityController<? extends Activity>> OPENED = new ArrayDeque<>();

    private Screen() {
    }

    /**
     * Opens a link as the program does (an ACTION_VIEW intent for this package, resolved through
     * the manifest), follows the activities that trampolines start, and returns the last one.
     */
    public static Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(launch(intent));
    }

    /** Follows the activities that the given one starts (scheme matchers route on to a screen). */
    public static Activity follow(Activity activity) {
        return follow(activity, new java.util.ArrayList<>());
    }

    /** As {@link #follow(Activity)}; the class of each screen launched on the way is added to {@code passed}. */
    public static Activity follow(Activity activity, java.util.List<Class<?>> passed) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null && next.getPackage() == null) {
                next.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            }
            activity = launch(next);
            passed.add(activity.getClass());
        }
        return activity;
    }

    /** Creates, starts and resumes the activity that the intent names or resolves to. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("No activity handles " + intent);
            }
            name = info.activityInfo.name;
        }
        try {
            return control((Class<? extends Activity>) Class.forName(name), intent).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the activity of the class, as an explicit intent for it does. */
    public static Activity launch(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * As launch, for a test that moves the screen through its lifecycle itself (leaves the app
     * and comes back): hands back the screen's controller. It is destroyed when the test ends too.
     */
    public static <T extends Activity> ActivityController<T> control(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.push(controller);
        return controller.setup();
    }

    /**
     * Destroys the activities opened since the last call, as leaving them would: the static
     * EventBus would otherwise keep delivering the next test's events to them.
     */
    public static void closeAll() {
        while (!OPENED.isEmpty()) {
            ActivityController<? extends Activity> controller = OPENED.pop();
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Idles the main looper (the app's REST calls answer on other threads) until cond holds. */
    public static boolean await(BooleanSupplier cond, long timeoutMs) {
        return await(() -> shadowOf(Looper.getMainLooper()).idle(), cond, timeoutMs);
    }

    /**
     * As await, but the main looper's clock moves on as it idles (16 ms a turn, a frame), so the
     * layout passes and the delayed tasks that a running app would get also run here.
     */
    public static boolean awaitFrames(BooleanSupplier cond, long timeoutMs) {
        return await(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)), cond, timeoutMs);
    }

    private static boolean await(Runnable idle, BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle.run();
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

    /** Whether the screen comes to show all the texts within the timeout (waiting as await). */
    public static boolean shows(Activity activity, long timeoutMs, String... texts) {
        return await(() -> showsNow(activity, texts), timeoutMs);
    }

    /** Whether the screen comes to show all the texts within the timeout (waiting as awaitFrames). */
    public static boolean showsAsFramesPass(Activity activity, long timeoutMs, String... texts) {
        return awaitFrames(() -> showsNow(activity, texts), timeoutMs);
    }

    private static boolean showsNow(Activity activity, String... texts) {
        String text = text(activity);
        for (String t : texts) {
            if (!text.contains(t)) {
                return false;
            }
        }
        return true;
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
