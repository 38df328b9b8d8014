/*
 * Pairs a merchant id with a remarkOrderId string. Both stay null under the no-argument
 * constructor. Lombok supplies getters, value equality and toString, and isValid never rejects an
 * instance.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PayNowPayment extends DataModel {

    private static final long serialVersionUID = 1085543564337098065L;

    private String merchantId;
    private String remarkOrderId;

    public PayNowPayment() {
    }

    public PayNowPayment(String merchantId, String remarkOrderId) {
        this.merchantId = merchantId;
        this.remarkOrderId = remarkOrderId;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
