/*
 * Holds the payment flags and a QR string of an order. Order.isPayNow reads payNow from here and
 * falls back to false when this object is absent.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class PayProperties extends DataModel {
    private static final long serialVersionUID = -4382218376730556817L;

    private boolean payNow;
    private boolean payNowFixAction;
    private String qrUrl;

    public PayProperties() {

    }

    public PayProperties(boolean payNow, boolean payNowFixAction, String qrUrl) {
        this.payNow = payNow;
        this.payNowFixAction = payNowFixAction;
        this.qrUrl = qrUrl;
    }

    /**
     * Accepts every instance, whatever its flags hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
