/*
 * Wraps a single error message from the video player, and counts as valid only when that message
 * is non-null and non-empty.
 */
package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Model that represents a video player error.
 */
@Getter
@EqualsAndHashCode
@ToString
public class VideoPlayerError extends DataModel {

    private String errorInfo;

    private static final long serialVersionUID = 836234467212559018L;

    public VideoPlayerError() {
    }

    public VideoPlayerError(String info) {
        errorInfo = info;
    }

    // copy-constructor
    public VideoPlayerError(VideoPlayerError error) {
        // Copies the message reference from the source, which itself must be non-null.
        errorInfo = error.errorInfo;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(errorInfo);
    }
}
