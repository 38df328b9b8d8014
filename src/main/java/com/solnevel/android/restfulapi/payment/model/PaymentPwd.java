/*
 * Carries a pin, an old pin and a verify code as plain strings; Lombok generates accessors and
 * constructors, and isValid accepts any content, including all nulls.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentPwd extends DataModel {

    private static final long serialVersionUID = 4695787549138027525L;
    private String pin;
    private String oldPin;
    private String verifyCode;

    @Override
    public boolean isValid() {
        return true;
    }
}
