/*
 * Extends Image with a key string and an index. The copy constructor copies both after Image's own
 * copy constructor runs, and isValid defers to Image.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.Image;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * callSuper = false means two NewsImages with equal key and index compare equal even if their
 * Image data differ.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class NewsImage extends Image {
    private static final long serialVersionUID = -6735265936868483302L;
    String key;
    int index;

    public NewsImage() {
    }

    public NewsImage(String key, int index) {
        this.key = key;
        this.index = index;
    }

    /**
     * img must not be null, since its fields are read directly after super(img).
     */
    public NewsImage(NewsImage img) {
        super(img);
        this.key = img.key;
        this.index = img.index;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }
}
