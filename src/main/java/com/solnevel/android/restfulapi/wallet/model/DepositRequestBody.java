/*
 * Request body for a deposit, made of an integer currency code, an integer topupType and a double
 * amount. Its getters, setters and value methods are generated by @Data.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class DepositRequestBody extends DataModel {
    private static final long serialVersionUID = 4556066815348685152L;
    private int currency;
    private int topupType;
    private double amount;

    public DepositRequestBody() { }

    public DepositRequestBody(int currency, int topupType, double amount) {
        this.currency = currency;
        this.topupType = topupType;
        this.amount = amount;
    }

    /**
     * Always true, so a zero or negative amount is not rejected here.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
