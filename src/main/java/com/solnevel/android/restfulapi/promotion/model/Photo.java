/*
 * Carries a photo's path, oriPath, host, width, height, description, cover-photo flag and the
 * promotionId it belongs to. Lombok supplies its constructors, getters, equals, hashCode and
 * toString.
 */
package com.solnevel.android.restfulapi.promotion.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Model for photo
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Photo extends DataModel {

    private static final long serialVersionUID = -1419433772491930980L;
    private String path;
    private String desc;
    private String oriPath;
    /**
     * width, height and promotionId are boxed and may be null, unlike coverPhoto, which defaults
     * to false.
     */
    private Integer width;
    private Integer height;
    private String host;
    private boolean coverPhoto;
    private Integer promotionId;

    /**
     * Every Photo counts as valid, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
