package com.solnevel.android.restfulapi.common.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A running activity's text for one place in the app, with the link it opens. */
@Data
@EqualsAndHashCode(callSuper = false)
public class ActivityContent extends DataModel {
    private static final long serialVersionUID = 1L;

    private int entryId;
    private String content;
    private String scheme;
    private String imageUrl;
    private String text;
    private String link;
}
