/*
 * Image subclass adding an id and a description, read through getters only; it can be built empty,
 * from its own two fields, or as a copy of another PoiImage.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Poi Image model
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class PoiImage extends Image {
    private static final long serialVersionUID = 844428803503231910L;
    /**
     * The generated all-args constructor takes only id then desc, leaving superclass fields to
     * Image's no-argument constructor.
     */
    Integer id;
    String desc;

    /**
     * Superclass fields are copied by Image's copy constructor, then the id and desc references; a
     * null argument throws.
     */
    public PoiImage(PoiImage poiImage) {
        super(poiImage);
        this.id = poiImage.id;
        this.desc = poiImage.desc;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
