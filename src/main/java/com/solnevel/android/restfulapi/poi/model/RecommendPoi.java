/*
 * Read-only recommendation card with scheme, image, title and description strings; equals and
 * hashCode compare these four fields only.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Poi recommend model
 */

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class RecommendPoi extends DataModel {
    private static final long serialVersionUID = 3832669315035525970L;
    private String scheme;
    private String image;
    private String title;
    private String desc;

    /**
     * Accepts any content, including all-null fields.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
