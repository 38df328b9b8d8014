/*
 * Carries the result of a QR code payment as read-only fields. With no setters, values come only
 * from the constructors. Lombok derives getters, equals, hashCode and toString from the fields
 * declared here, so DataModel's fields take no part in equality.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class QRCodePayResult extends DataModel {

    private static final long serialVersionUID = 4804891761222636692L;

    private long time;
    private double amount;
    private String currencyAbbr;
    private String merchantName;
    private double originalAmount;
    private int status;
    private List<WalletDiscount> discountDetails;
    private double txnLimit;

    public QRCodePayResult() {
        // default constructor
    }

    public QRCodePayResult(long time, double amount, String currencyAbbr, String merchantName,
                           double originalAmount, int status, List<WalletDiscount> discountDetails,
                           double txnLimit) {
        this.time = time;
        this.amount = amount;
        this.currencyAbbr = currencyAbbr;
        this.merchantName = merchantName;
        this.originalAmount = originalAmount;
        this.status = status;
        // Stores the caller's list reference as is, so later changes to that list show through
        // getDiscountDetails and alter equals and hashCode.
        this.discountDetails = discountDetails;
        this.txnLimit = txnLimit;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
