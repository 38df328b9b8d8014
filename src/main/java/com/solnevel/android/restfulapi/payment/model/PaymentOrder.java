/*
 * Pairs payment parameters with an integer response code and a method type; Lombok supplies
 * accessors and a constructor taking all three in declaration order.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentOrder extends DataModel {
    private static final long serialVersionUID = -6879706384779501221L;
    private PaymentParameters paymentParameters;
    private int paymentResponseCode;
    private int paymentMethodType;

    @Override
    public boolean isValid() {
        // No field is checked, so a null parameters object passes.
        return true;
    }
}
