/*
 * Holds what is needed to show a payment code: the QR and barcode payloads are kept as separate
 * strings beside balance and timing values, and Lombok generates the getters, equals, hashCode and
 * toString.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ShowQRCodePayResult extends DataModel {

    private static final long serialVersionUID = -2306901744059617856L;

    private String qrcPayload;
    private String barcodePayload;
    private double balance;
    private int continueId;
    private double responseTime;

    /**
     * Leaves both payloads null and the numbers at 0; since there are no setters, only the second
     * constructor gives them other values in plain Java code.
     */
    public ShowQRCodePayResult() {
        // default constructor
    }

    public ShowQRCodePayResult(String qrcPayload, String barcodePayload, double balance,
                               int continueId, double responseTime) {
        this.qrcPayload = qrcPayload;
        this.barcodePayload = barcodePayload;
        this.balance = balance;
        this.continueId = continueId;
        this.responseTime = responseTime;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
