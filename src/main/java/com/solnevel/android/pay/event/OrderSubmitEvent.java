/*
 * Event holding an integer type and whether an order submission succeeded; Lombok generates
 * getters, equality over both fields and toString.
 */
package com.solnevel.android.pay.event;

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
