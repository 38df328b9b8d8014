/*
 * Mutable favorite entry holding a type code and a target id, with Lombok getters and setters;
 * equality covers only these two fields and ignores superclass state.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Poi favorite
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class PoiFavorite extends DataModel {
    private static final long serialVersionUID = -5563671209670912396L;
    Integer type;
    Integer targetId;

    /**
     * Always valid, even when both fields are null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
