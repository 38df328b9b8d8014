/*
 * Wraps one deposit amount as a double, with Lombok @Data providing getters, setters, equals,
 * hashCode and toString.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class DepositOption extends DataModel {
    private static final long serialVersionUID = -2134015844541136003L;
    private double amount;

    public DepositOption() { }

    public DepositOption(double amount) {
        this.amount = amount;
    }

    /**
     * Always true, so the amount gets no range check.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
