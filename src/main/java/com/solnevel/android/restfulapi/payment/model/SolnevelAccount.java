/*
 * Holds an account balance as a double, defaulting to 0.0 when built without arguments. Lombok
 * supplies getBalance, equality and toString, and isValid accepts every value, including
 * negatives.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class SolnevelAccount extends DataModel {

    private static final long serialVersionUID = -9083981349346134469L;

    private double balance;

    public SolnevelAccount() {
    }

    public SolnevelAccount(double balance) {
        this.balance = balance;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
