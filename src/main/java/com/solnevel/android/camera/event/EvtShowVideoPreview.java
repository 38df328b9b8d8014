/*
 * Event asking CameraActivity to show VideoPickerFragment for the carried video. It can be built
 * from a path and duration or from an existing LocalVideoBean.
 */
package com.solnevel.android.camera.event;

import com.solnevel.android.camera.model.LocalVideoBean;

import java.io.Serializable;

public class EvtShowVideoPreview implements Serializable {

    LocalVideoBean video;


    public EvtShowVideoPreview(String path, long duration) {
        video=new LocalVideoBean(path, duration);
    }

    public EvtShowVideoPreview(LocalVideoBean video) {
        this.video = video;
    }

    public LocalVideoBean getVideo() {
        return video;
    }
}
