/*
 * An order-submission event holding a type and a success flag, with no setters. Lombok generates
 * getType, isSuccess (named after the field), value equality and toString.
 */
package com.solnevel.android.restfulapi.payment.event;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class OrderSubmitEvent implements Serializable {

    private static final long serialVersionUID = -1444333188534493247L;

    private int type;
    private boolean isSuccess;

    public OrderSubmitEvent(int type, boolean isSuccess) {
        this.type = type;
        this.isSuccess = isSuccess;
    }
}
