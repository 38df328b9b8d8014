/*
 * Mutable selection state pairing a Filter with group and child positions; @Data adds setters so
 * callers can update it in place.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class SelectedLocationFilter extends DataModel {
    private static final long serialVersionUID = -5777310374549300930L;
    Filter filter;
    /**
     * Boxed, so both positions are null after the no-args constructor.
     */
    Integer groupPosition;
    Integer childPosition;

    @Override
    public boolean isValid() {
        return true;
    }
}
