package live;

import android.content.Context;

import com.solnevel.android.core.notification.model.NotificationData;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-update pushes (data type 1): the data is handed to whatever live screen is open through
 * the event bus, besides the notification that is posted anyway.
 */
public final class LiveNotificationHandler {

    private LiveNotificationHandler() {
    }

    public static void handle(Context context, NotificationData data) {
        EventBus.getDefault().post(data);
    }
}
