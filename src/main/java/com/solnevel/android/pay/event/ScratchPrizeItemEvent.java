/*
 * Serializable value carrying a single item height, set once in the constructor; Lombok generates
 * the getter, equality and toString from that field.
 */
package com.solnevel.android.pay.event;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ScratchPrizeItemEvent implements Serializable {

    private static final long serialVersionUID = -8420165167856760849L;

    private int itemHeight;

    public ScratchPrizeItemEvent(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
