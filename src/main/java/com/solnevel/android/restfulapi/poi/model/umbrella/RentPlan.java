/*
 * Holds a rent plan: unit price, period type, grace period in minutes, deposit amount and period
 * amount. isValid always returns true without checking any of them.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class RentPlan extends DataModel {

    private static final long serialVersionUID = 2548446063104313293L;

    public RentPlan() {
        super();
    }

    public RentPlan(Double unitPrice, Integer periodType, int gracePeriodMinutes, Double depositAmount,
            Integer periodAmount) {
        this.unitPrice = unitPrice;
        this.periodType = periodType;
        this.gracePeriodMinutes = gracePeriodMinutes;
        this.depositAmount = depositAmount;
        this.periodAmount = periodAmount;
    }

    /**
     * The boxed fields stay null after the no-arg constructor, while the primitive
     * gracePeriodMinutes defaults to zero.
     */
    private Double unitPrice;

    private Integer periodType;

    private int gracePeriodMinutes;

    private Double depositAmount;

    private Integer periodAmount;

    @Override
    public boolean isValid() {
        return true;
    }
}
