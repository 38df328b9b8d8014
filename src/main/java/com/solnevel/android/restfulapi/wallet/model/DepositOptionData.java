/*
 * Groups a deposit maximum, a current deposit limit and a list of DepositOption amounts into one
 * value object. Its getters, setters and value methods are generated by Lombok.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class DepositOptionData extends DataModel {
    private static final long serialVersionUID = 9184111561566649270L;
    private double depositMax;
    private double depositCurrentLimit;
    private List<DepositOption> depositOptions;

    public DepositOptionData() { }

    public DepositOptionData(double depositMax, double depositCurrentLimit, List<DepositOption> depositOptions) {
        this.depositMax = depositMax;
        this.depositCurrentLimit = depositCurrentLimit;
        this.depositOptions = depositOptions;
    }

    /**
     * Returns true without comparing any option's amount against depositMax or
     * depositCurrentLimit, and without checking for a null list.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
