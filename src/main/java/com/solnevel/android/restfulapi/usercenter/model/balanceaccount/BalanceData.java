/*
 * Holds a user's account balance, the amount still pending, and a list of history entries. Lombok
 * generates its accessors and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model.balanceaccount;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
    Balance data of a user
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BalanceData extends SimpleDataModel {
    private static final long serialVersionUID = 88681015754164966L;

    /**
     * 余额
     */
    private double balance;

    /**
     * 历史记录
     */
    private List<BalanceHistory> histories;

    /**
     * 待入账
     */
    private double unbilled;

    @Override
    public boolean isValid() {
        // Always valid, so a null histories list or a zero balance is still reported valid.
        return true;
    }
}
