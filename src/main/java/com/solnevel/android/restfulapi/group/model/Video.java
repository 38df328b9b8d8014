/*
 * Describes a video by a type code, two URLs, a related id and thumbnail images, and checks that
 * the minimum fields are present.
 */
package com.solnevel.android.restfulapi.group.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Video extends DataModel {

    private static final long serialVersionUID = -1930594695158549168L;


    private int type;
    private String url;
    private String relatedId;
    private String embedUrl;
    private List<Image> thumbnails;


    /**
     * A default instance has null url and relatedId and type 0, so it fails isValid.
     */
    public Video() {

    }

    public Video(int type, String url, String relatedId, String embedUrl, List<Image> thumbnails) {

        this.type = type;
        this.url = url;
        this.relatedId = relatedId;
        this.embedUrl = embedUrl;
        this.thumbnails = thumbnails;
    }

    /**
     * Requires a non-null relatedId, a url that is neither null nor empty, and a positive type. An
     * empty relatedId still passes, and embedUrl and thumbnails are not checked.
     */
    @Override
    public boolean isValid() {
        if(relatedId == null
            || TextUtils.isEmpty(url)
            || type <= 0) {

            return false;
        }


        return true;
    }
}
