/*
 * Result of a deposit request, holding a paynowQr string, a payee name, the amount and an integer
 * currency code. @Data generates getters, setters, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class DepositResult extends DataModel {
    private static final long serialVersionUID = -6380497034964605491L;
    private String paynowQr;
    private String payeeName;
    private double amount;
    private int currency;

    public DepositResult() { }

    public DepositResult(String paynowQr, String payeeName, double amount, int currency) {
        this.paynowQr = paynowQr;
        this.payeeName = payeeName;
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Returns true for every instance, whatever its field values.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
