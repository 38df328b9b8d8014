/*
 * Describes one remittance quote: amounts sent and received, a fee, an exchange rate and a delay
 * kept as text, with Lombok accessors and field-only equality.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RemittanceInfo extends DataModel
{
    private static final long serialVersionUID = -306498200811503701L;

    private double senderAmount;
    /**
     * Held as float while the amounts are double, so the rate keeps fewer significant digits than
     * the amounts it relates.
     */
    private float exchangeRate;
    private double fee;
    private double receiverAmount;
    private String delay;

    public RemittanceInfo() {}

    public RemittanceInfo(double senderAmount, float exchangeRate, double fee, double receiverAmount, String delay) {
        this.senderAmount = senderAmount;
        this.exchangeRate = exchangeRate;
        this.fee = fee;
        this.receiverAmount = receiverAmount;
        this.delay = delay;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
