package com.solnevel.android.media.video.local;

/**
 * Told by NetworkChangeReceiver when the active network changes to Wi-Fi or to mobile data.
 */
public interface NetworkListener {
    void connectedToWifi();

    void connectedToMobileData();
}
