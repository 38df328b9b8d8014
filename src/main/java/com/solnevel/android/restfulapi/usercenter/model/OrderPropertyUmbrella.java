/*
 * Holds the umbrella-sharing details of an order: the chosen RentPlan, a rent amount and an order
 * type code.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;

import lombok.Data;

@Data
public class OrderPropertyUmbrella extends DataModel {
    private static final long serialVersionUID = 57012801750998495L;

    private RentPlan rentPlan;
    /**
     * This is a boxed Double, so a missing amount stays null rather than 0.0. The primitive
     * orderType defaults to 0.
     */
    private Double rentAmount;
    private int orderType;

    public OrderPropertyUmbrella() {

    }

    public OrderPropertyUmbrella(RentPlan rentPlan, Double rentAmount, int orderType) {
        this.rentPlan = rentPlan;
        this.rentAmount = rentAmount;
        this.orderType = orderType;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
