/*
 * Bundles an integer error code with a cabinet and an unfinished order, and either may be null;
 * isValid always returns true.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class RentCheckResult extends DataModel {

    private static final long serialVersionUID = 1076241017483863991L;

    public RentCheckResult() {
        super();
    }

    public RentCheckResult(int errorCode, UmbrellaCabinet cabinet, UmbrellaOrder unfinishedOrder) {
        this.errorCode = errorCode;
        this.cabinet = cabinet;
        this.unfinishedOrder = unfinishedOrder;
    }

    /**
     * The no-arg constructor leaves this at zero and both references null.
     */
    private int errorCode;
    private UmbrellaCabinet cabinet;
    private UmbrellaOrder unfinishedOrder;

    @Override
    public boolean isValid() {
        return true;
    }
}
