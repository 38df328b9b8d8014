package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A mart order to create or pay: the amount, and the payment method with its encrypted card data
 * and the part paid from the balance.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MartOrderRequest extends DataModel {
    private static final long serialVersionUID = 1L;

    private double amount;
    private String paymentMethod;
    private String encryptedCardData;
    private Double amountByBalance;

    public MartOrderRequest(String paymentMethod, String encryptedCardData, Double amountByBalance) {
        this.paymentMethod = paymentMethod;
        this.encryptedCardData = encryptedCardData;
        this.amountByBalance = amountByBalance;
    }
}
