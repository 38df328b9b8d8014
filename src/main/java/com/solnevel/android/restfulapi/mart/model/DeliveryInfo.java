/*
 * Pairs a delivery fee with an arrival time kept as free text. Lombok @Data provides the
 * accessors, and isValid always accepts the instance.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class DeliveryInfo extends DataModel {
    private static final long serialVersionUID = -7657402383721149411L;

    private double fee;
    private String arrivalTime;

    public DeliveryInfo() {
    }

    public DeliveryInfo(double fee, String arrivalTime) {
        this.fee = fee;
        this.arrivalTime = arrivalTime;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
