// Stand-in for Huawei Wear Engine (HiWear): plain code, loads nothing, no network.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.device.DeviceClient;

/**
 * Entry point to the wearable clients.
 */
public final class HiWear {

    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }
}
