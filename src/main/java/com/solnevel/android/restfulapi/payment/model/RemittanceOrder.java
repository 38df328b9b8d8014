/*
 * Holds a remittance order as a read-only value: both parties, amounts, rate and fees, order
 * number, timestamps, the linked payment order and PayNow data, and status text, with Lombok
 * supplying getters, equality, toString and constructors.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Only getters are generated, so code can set fields only through the all-args constructor, whose
 * parameters follow the field declaration order below; reordering fields changes that signature.
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RemittanceOrder extends DataModel {

    private static final long serialVersionUID = -6287305065726765749L;

    private RemittanceSender sender;
    private RemittanceReceiver receiver;
    private double senderAmount;
    private float exchangeRate;
    private double remittanceFee;
    private double paymentFee;
    private double payAmount;
    private double voucherAmount;
    private double receiverAmount;
    private double solnevelReceiverAmount;
    private String orderNo;
    private long createTime;
    private long payTime;
    private PaymentOrder paymentOrder;
    private PayNow payNow;
    private long remainingTime;
    private int status;
    private String statusDesc;
    private String senderCurrency;
    private String receiverCurrency;
    private String tips;
    private String customerService;
    private String guideForReceiving;
    private double discountByGateway;

    @Override
    public boolean isValid() {
        // Always reports valid, so no amount, status or reference is checked.
        return true;
    }
}
