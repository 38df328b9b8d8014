/*
 * Serializable event that reports whether a balance data update succeeded and may carry the
 * resulting BalanceData; accessors and equality come from Lombok.
 */
package com.solnevel.android.usercenter.event;

import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;

import java.io.Serializable;

import lombok.Data;

@Data
public class UpdateBalanceDataEvent implements Serializable {
    private static final long serialVersionUID = -7003057596814499963L;

    private boolean isSuccess;
    private BalanceData balanceData;

    public UpdateBalanceDataEvent(boolean isSuccess, BalanceData balanceData) {
        this.isSuccess = isSuccess;
        this.balanceData = balanceData;
    }

    /**
     * This form leaves balanceData null, so only the success flag is carried.
     */
    public UpdateBalanceDataEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
