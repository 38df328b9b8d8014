/*
 * Holds a validity window as start and end long values plus a longTerm flag, with Lombok @Data
 * accessors. isValid always returns true, so nothing checks that startDate comes before endDate.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class ValidTime extends DataModel {

    private static final long serialVersionUID = 3529189148399134587L;
    private long startDate;
    private long endDate;
    private boolean longTerm;

    public ValidTime() {
    }

    public ValidTime(long startDate, long endDate, boolean longTerm) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.longTerm = longTerm;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
