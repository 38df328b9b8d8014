/*
 * Holds an order id, merchant id, QR URL string and a fixAction flag. Lombok generates the
 * getters, so the flag reads through isFixAction. A default instance has null strings and a false
 * flag.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PayNow extends DataModel {

    private static final long serialVersionUID = -1957925511135116505L;

    private String orderId;
    private String merchantId;
    private String qrUrl;
    private boolean fixAction;

    public PayNow() {
    }

    public PayNow(String orderId, String merchantId, String qrUrl, boolean fixAction) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.qrUrl = qrUrl;
        this.fixAction = fixAction;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
