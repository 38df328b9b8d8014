/*
 * Carries a stored card id, a security code and a PIN.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PaymentCardData extends DataModel {

    private static final long serialVersionUID = -7320451818086028331L;

    private int storedCardId;
    private String securityCode;
    private String pin;

    public PaymentCardData() {
    }

    public PaymentCardData(int storedCardId, String securityCode, String pin) {
        this.storedCardId = storedCardId;
        this.securityCode = securityCode;
        this.pin = pin;
    }

    /**
     * A PIN-only instance leaves storedCardId at 0 and securityCode null. Any code that reads
     * those fields must accept these defaults.
     */
    public PaymentCardData(String pin) {
        this.pin = pin;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
