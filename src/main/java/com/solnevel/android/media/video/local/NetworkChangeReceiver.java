/*
 * Turns connectivity broadcasts into listener callbacks, reporting only when the active network's
 * type differs from the last type seen. Wi-Fi and mobile data each map to one callback. Other
 * types are recorded but reported to no one, and a null listener leaves only the type tracking.
 */
package com.solnevel.android.media.video.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description: 监听网络变化的广播接收器
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    private final NetworkListener listener;


    /**
     * -1 matches no connection type, so the first broadcast that has an active network always
     * passes the change check.
     */
    private int lastNetworkType = -1;


    public NetworkChangeReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            int currentType = networkInfo.getType();
            if (lastNetworkType == currentType) {
                return;
            }
            lastNetworkType = currentType;
        } else {
            // With no active network the stored type is kept, so reconnecting to that same type
            // afterwards raises no callback.
            return;
        }

        // 连接到了WiFi
        if (lastNetworkType == ConnectivityManager.TYPE_WIFI) {
            if (listener != null) {
                listener.connectedToWifi();
            }
        } else if (lastNetworkType == ConnectivityManager.TYPE_MOBILE) { // 连接到了移动网络
            if (listener != null) {
                listener.connectedToMobileData();
            }
        }
    }
}
