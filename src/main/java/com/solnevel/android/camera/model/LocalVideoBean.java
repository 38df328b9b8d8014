/*
 * Serializable holder for a video file path and its duration, both set once in the constructor and
 * read back through getters, so it can be carried in an Intent or Bundle extra.
 */
package com.solnevel.android.camera.model;

import java.io.Serializable;

public class LocalVideoBean implements Serializable {

    private static final long serialVersionUID = -5038632232240385218L;

    String videoPath;
    long duration;

    public LocalVideoBean(String videoPath,long duration) {
        this.videoPath = videoPath;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
