/*
 * One entry in a user's balance history, holding a description, a timestamp stored as a long, and
 * an amount. Lombok generates its accessors and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model.balanceaccount;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
    Balance history of a user
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BalanceHistory extends SimpleDataModel {
    private static final long serialVersionUID = 5347658269525638552L;

    /**
     * 描述
     */
    private String description;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 数额
     */
    private double amount;

    @Override
    public boolean isValid() {
        // Reports valid unconditionally, even when description is null or timestamp is zero.
        return true;
    }
}
