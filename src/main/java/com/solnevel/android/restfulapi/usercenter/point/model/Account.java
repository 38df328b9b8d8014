/*
 * Holds the getAccount reply: the user's point balance, the points about to expire and their
 * expiry date, all read-only after construction.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok builds equals and hashCode from the four instance fields only, because callSuper is left
 * false.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class Account extends DataModel {

    private static final long serialVersionUID = -1368894220439187780L;

    /**
     * 使用者ID
     */
    private int userId;

    /**
     * 點數
     */
    private int balance;

    /**
     * 即將到期的點數
     */
    private int expiring;

    /**
     * 到期日
     */
    private long expireDate;

    /**
     * Accepts every instance, whatever its field values.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
