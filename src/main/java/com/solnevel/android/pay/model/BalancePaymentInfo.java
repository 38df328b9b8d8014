/*
 * Lombok data model holding a balance status code and a balance amount, with getters, setters,
 * equality, and both an empty and a full constructor.
 */
package com.solnevel.android.pay.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BalancePaymentInfo extends DataModel {
    private static final long serialVersionUID = -1573338437750078755L;

    private int balanceStatus;
    private double balanceAmount;

    @Override
    public boolean isValid() {
        // Always returns true, so no field values are checked.
        return true;
    }
}
