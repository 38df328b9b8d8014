/*
 * Handles Huawei push callbacks. The message data is converted into NotificationData by JsonUtils
 * and forwarded to PushServiceManager. A message is dropped when its data is null or when the
 * conversion returns null. Refreshed tokens are registered under channel 2, while the Firebase
 * service uses channel 1.
 */
package com.solnevel.android.core.notification;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solnevel.android.core.notification.model.NotificationData;

import app.notification.PushServiceManager;

import app.util.JsonUtils;

import logging.Logger;

public class SolnevelHmsService extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData() != null) {
            // Unlike the Firebase path, fields are mapped by the JSON converter here instead of
            // being read key by key.
            NotificationData data = JsonUtils.convert(remoteMessage.getData(), NotificationData.class);
            if (data != null) {
                PushServiceManager.getInstance().onMessageReceived(this, data);
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // 2 = Huawei push channel
        PushServiceManager.getInstance().registerDevice2(2, s);
        Logger.log("Huawei Push Service token refreshed.");
    }
}
