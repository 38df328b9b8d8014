// Stand-in for Huawei Wear Engine (HiWear): plain code, loads nothing, no network.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * The watches paired with the phone. Without the Wear Engine service no watch is paired here.
 */
public class DeviceClient {

    public Task<List<Device>> getBondedDevices() {
        return Task.forResult(new ArrayList<>());
    }
}
