/*
 * Plain holder for a video's source id, display name, path and duration, all set in the
 * constructor; only the duration and the path have getters.
 */
package com.solnevel.android.camera.model;

public class LocalVideoInfo {
    private int sourceId;
    private String displayName;
    private String videoPath;
    private long duration;

    public LocalVideoInfo(int sourceId, String displayName, String videoPath, long duration) {
        this.sourceId = sourceId;
        this.displayName = displayName;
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
