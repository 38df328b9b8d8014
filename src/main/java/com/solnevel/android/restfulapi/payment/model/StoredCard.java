/*
 * Holds a stored card's number, issuer, brand, funding method, status and payment method id as
 * plain values. Lombok's @Data generates getters, setters, equals, hashCode and toString over
 * these fields.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class StoredCard extends DataModel {
    private static final long serialVersionUID = -4514661072283703049L;
    private String number;
    private String issuerName;
    private String issuerIcon;
    private int brand;
    private String fundingMethod;
    private int id;
    private int status;
    private String paymentMethodId;
    private String brandName;
    /** The expiry as the server shows it, e.g. "09/29". */
    private String expiry;
    public StoredCard() {
    }

    /**
     * Sets nine of the ten fields. Expiry is not a parameter, so it stays null until setExpiry is
     * called.
     */
    public StoredCard(String number, String issuerName, String issuerIcon, int brand, String fundingMethod, int id, int status, String paymentMethodId, String brandName) {
        this.number = number;
        this.issuerName = issuerName;
        this.issuerIcon = issuerIcon;
        this.brand = brand;
        this.fundingMethod = fundingMethod;
        this.id = id;
        this.status = status;
        this.paymentMethodId = paymentMethodId;
        this.brandName = brandName;
    }

    /**
     * Always returns true, so a card whose number is null still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
