/*
 * Pairs two remittance quotes with a saving amount, using Lombok accessors and equality over these
 * three fields.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RemittanceComparison extends DataModel
{
    private static final long serialVersionUID = -5338821961631766671L;

    private RemittanceInfo solnevel;
    private RemittanceInfo chinatown;
    private double savingAmount;

    public RemittanceComparison() {}

    /**
     * The saving amount is stored as supplied; nothing here computes it from the two quotes, so
     * callers must keep it consistent with them.
     */
    public RemittanceComparison(RemittanceInfo solnevel, RemittanceInfo chinatown, double savingAmount) {
        this.solnevel = solnevel;
        this.chinatown = chinatown;
        this.savingAmount = savingAmount;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
