/*
 * Carries one integer, rentCheckSeconds, as a data model; the no-arg constructor leaves it at
 * zero, and isValid always returns true whatever its value.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class RentCheckPeriod extends DataModel {

    private static final long serialVersionUID = -754964403046382430L;

    public RentCheckPeriod() {
        super();
    }

    public RentCheckPeriod(int rentCheckSeconds) {
        this.rentCheckSeconds = rentCheckSeconds;
    }

    private int rentCheckSeconds;

    @Override
    public boolean isValid() {
        return true;
    }
}
