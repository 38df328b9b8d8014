/*
 * Carries the fields of a remittance order request as boxed values that start unset, set only
 * through one of two constructors and read through Lombok getters. The full constructor fills
 * every field. The short one fills only the encrypted card data, payment method and balance
 * amount. Lombok also generates equality and toString.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class RemittanceOrderRequest extends DataModel {

    private static final long serialVersionUID = -4242240914186055650L;

    /**
     * Wrapper types let each field stay null when a constructor does not set it, unlike the
     * primitives in the other models.
     */
    private Integer type;
    private Integer senderId;
    private Integer receiverId;
    private Double senderAmount;
    private String encryptedCardData;
    private String paymentMethod;
    private Integer fundsSource;
    private Integer transferReason;
    private Integer voucherId;
    private String senderCurrency;
    private String receiverCurrency;
    private Double amountByBalance;

    public RemittanceOrderRequest(Integer type, Integer senderId, Integer receiverId, Double senderAmount, String encryptedCardData,
                                  String paymentMethod, Integer fundsSource, Integer transferReason, Integer voucherId,
                                  String senderCurrency, String receiverCurrency, Double amountByBalance) {
        this.type = type;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.senderAmount = senderAmount;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.fundsSource = fundsSource;
        this.transferReason = transferReason;
        this.voucherId = voucherId;
        this.senderCurrency = senderCurrency;
        this.receiverCurrency = receiverCurrency;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Sets just the three payment fields; the type, party ids, amounts, currencies, voucher, funds
     * source and reason all stay null.
     */
    public RemittanceOrderRequest(String encryptedCardData, String paymentMethod, Double amountByBalance) {
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    @Override
    public boolean isValid() {
        // Always returns true, even when every field is null, as after the no-args constructor.
        return true;
    }

}
