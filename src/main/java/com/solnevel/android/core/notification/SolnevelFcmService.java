/*
 * Turns Firebase data messages into NotificationData and passes them to PushServiceManager. It
 * also reports refreshed tokens on push channel 1. String fields are copied from the data map by
 * key, so a missing key gives null. The two numeric fields fall back to 0 when they cannot be
 * parsed. A message whose data map is empty is ignored.
 */
package com.solnevel.android.core.notification;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevel.android.core.notification.model.NotificationData;

import app.notification.PushServiceManager;

import java.util.Map;

import logging.Logger;

public class SolnevelFcmService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        message.getData();
        // Messages that carry no data payload, such as notification-only ones, are skipped
        // entirely.
        if (message.getData().size() > 0) {
            Map<String, String> map = message.getData();

            String badge = map.get("badge");
            String scheme = map.get("scheme");
            String title = map.get("title");
            String body = map.get("body");
            String imageUrl = map.get("image_url");
            String recordId = map.get("record_id");
            int displayType = 0;
            try {
                // A missing key makes parseInt(null) throw NumberFormatException, which is caught
                // here. So "2" gives 2, while "abc" or an absent key leaves 0.
                displayType = Integer.parseInt(map.get("display_type"));
            } catch (Exception ignore) {
            }
            int notificationDataType = 0;
            try {
                notificationDataType = Integer.parseInt(map.get("notification_data_type"));
            } catch (Exception ignore) {
            }

            NotificationData data = new NotificationData();
            data.setBadge(badge);
            data.setScheme(scheme);
            data.setTitle(title);
            data.setBody(body);
            data.setImageUrl(imageUrl);
            data.setRecordId(recordId);
            data.setDisplayType(displayType);
            data.setNotificationDataType(notificationDataType);

            // The service itself is passed as the Context for building the notification.
            PushServiceManager.getInstance().onMessageReceived(this, data);
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // 1 = Firebase push channel
        PushServiceManager.getInstance().registerDevice2(1, s);
        // Logs only the event and never the token value.
        Logger.log("Firebase token refreshed.");
    }
}
