/*
 * Hands out notification ids from a counter kept in the "notification_helper" preferences file, so
 * ids keep rising across process restarts. It also registers the app's three high-importance
 * notification channels on Android 8.0 and later. The same preferences file holds the badge count
 * written by setBadgeCount.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.lottery.R;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationHelper {
    /**
     * Created lazily by getInstance. The constructor reads the saved counter once, and from then
     * on generateId keeps memory and storage in step.
     */
    private static NotificationHelper instance;

    private AtomicInteger idCounter;

    private SharedPreferences prefs;

    private NotificationHelper() {
        prefs = AppApplication.getInstance().getSharedPreferences("notification_helper", Context.MODE_PRIVATE);

        // The saved value is the last id handed out. With nothing saved the counter starts at
        // 1000, so the first id is 1001.
        int id = prefs.getInt("sp_key_user", 1000);
        idCounter = new AtomicInteger(id);
    }

    public static void createNotificationChannels(Context context) {
        // Channels exist only from API 26 (Android O). Older versions need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(context.getString(R.string.defaultChannelId),
                context.getString(R.string.defaultChannelName), NotificationManager.IMPORTANCE_HIGH);
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.createNotificationChannel(channel);

        channel = new NotificationChannel(context.getString(R.string.secondChannelId),
                context.getString(R.string.secondChannelName), NotificationManager.IMPORTANCE_HIGH);
        mgr.createNotificationChannel(channel);

        channel = new NotificationChannel(context.getString(R.string.thirdChannelId),
                context.getString(R.string.thirdChannelName), NotificationManager.IMPORTANCE_HIGH);
        mgr.createNotificationChannel(channel);
    }

    /** Records the app-icon badge count (0 after logout or login, before the new user's count arrives). */
    public static void setBadgeCount(Context context, int count) {
        // Negative counts are stored as 0, so -3 becomes 0.
        context.getApplicationContext().getSharedPreferences("notification_helper", Context.MODE_PRIVATE)
                .edit().putInt("badge_count", Math.max(0, count)).apply();
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }

        return instance;
    }

    public int generateId() {
        // The increment and read happen as one atomic step, so concurrent callers each get a
        // distinct id. For example, a stored 1005 yields 1006.
        int id = idCounter.incrementAndGet();

        // Restart at 1000 when the counter has dropped below it (e.g. after overflow)
        if (id < 1000) {
            idCounter.set(1000);

            id = 1000;
        }

        // apply() writes in the background, so id generation does not block on disk.
        prefs.edit().putInt("sp_key_user", id).apply();

        return id;
    }
}
