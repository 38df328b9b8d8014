/*
 * Groups one field per payment channel, four of which share the card payment type; isValid accepts
 * any combination of set and null channels.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentParameters extends DataModel {

    private static final long serialVersionUID = -643483231446660487L;
    /**
     * These fields are package-private rather than private, yet Lombok's Data still generates
     * their getters and setters.
     */
    WechatPayment weixin;
    CardPayment the3ds;
    CardPayment unionPay;
    /**
     * Jackson maps this field to the JSON key 2c2p, since a Java name cannot begin with a digit.
     */
    @JsonProperty("2c2p")
    CardPayment twoC2P;
    CardPayment fomopay;
    AlipayPayment aliPay;
    PayNowPayment payNow;

    @Override
    public boolean isValid() {
        return true;
    }
}
