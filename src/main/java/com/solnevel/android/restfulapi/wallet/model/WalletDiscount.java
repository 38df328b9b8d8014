/*
 * Pairs a discount amount with its note, and QRCodePayResult keeps a list of these. Lombok's
 * equals compares the double amount with Double.compare, so 0.0 and -0.0 count as different
 * discounts.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class WalletDiscount extends DataModel {

    private static final long serialVersionUID = -5446191744183232795L;

    private double discountAmount;
    private String discountNote;

    public WalletDiscount() {
        //  default constructor
    }

    public WalletDiscount(double discountAmount, String discountNote) {
        this.discountAmount = discountAmount;
        this.discountNote = discountNote;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
