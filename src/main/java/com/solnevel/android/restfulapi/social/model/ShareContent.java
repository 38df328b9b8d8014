/*
 * Plain holder for a share payload: a title, description, link and thumbnail reference, with
 * Lombok generating accessors, equality and toString.
 */
package com.solnevel.android.restfulapi.social.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class ShareContent extends DataModel {

    private static final long serialVersionUID = -5106922629838970198L;
    private String title;
    private String description;
    private String url;
    private String thumbnail;

    public ShareContent() {
    }

    public ShareContent(String title, String description, String url, String thumbnail) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean isValid() {
        // Validation always passes, so any field may be null, including on an instance built with
        // the no-argument constructor.
        return true;
    }

}
