/*
 * Event posted when a video has been chosen, carrying the chosen LocalVideoBean; CameraActivity
 * and VideoPickerActivity finish when they receive it.
 */
package com.solnevel.android.camera.event;

import com.solnevel.android.camera.model.LocalVideoBean;

import java.io.Serializable;

public class EvtOnVideoChosen implements Serializable {


    LocalVideoBean video;

    public EvtOnVideoChosen(LocalVideoBean video) {
        this.video = video;
    }

    public LocalVideoBean getVideo() {
        return video;
    }
}
