// Stand-in for Huawei Wear Engine (HiWear): plain code, loads nothing, no network.
package com.huawei.wearengine.device;

/**
 * A paired watch.
 */
public class Device {
}
