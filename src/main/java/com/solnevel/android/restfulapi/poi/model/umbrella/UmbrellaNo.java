/*
 * Wraps a single umbrella number string as a data model; the no-arg constructor leaves it null,
 * yet isValid still always returns true.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class UmbrellaNo extends DataModel {

    private static final long serialVersionUID = -2453484899387600190L;

    public UmbrellaNo() {
        super();
    }

    public UmbrellaNo(String umbrellaNo) {
        super();
        this.umbrellaNo = umbrellaNo;
    }

    private String umbrellaNo;

    @Override
    public boolean isValid() {
        return true;
    }
}
