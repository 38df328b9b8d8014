/*
 * Wraps an order number. The no-argument constructor leaves it null, and isValid still returns
 * true. Lombok provides getOrderNo, equality and toString.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PaymentEvent extends DataModel {

    private static final long serialVersionUID = 2716034304044519917L;

    private String orderNo;

    public PaymentEvent() {
    }

    public PaymentEvent(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
