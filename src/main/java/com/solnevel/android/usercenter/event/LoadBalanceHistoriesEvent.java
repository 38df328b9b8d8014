/*
 * Serializable event that holds an int type for loading balance histories, with accessors,
 * equality and toString generated by Lombok.
 */
package com.solnevel.android.usercenter.event;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoadBalanceHistoriesEvent implements Serializable {
    private static final long serialVersionUID = -7003057596814499963L;

    private int type;

    public LoadBalanceHistoriesEvent(int type) {
        this.type = type;
    }
}
