/*
 * Payload-free event asking CameraActivity to show a new VideoRecordFragment.
 */
package com.solnevel.android.camera.event;

import java.io.Serializable;

public class EvtShowVideoRecorder implements Serializable {
}
