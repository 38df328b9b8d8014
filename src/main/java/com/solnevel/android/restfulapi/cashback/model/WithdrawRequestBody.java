/*
 * Request body for CashBackApiRx.postWithdraw that carries only an int type, so equality depends
 * on type alone and isValid accepts any value.
 */
package com.solnevel.android.restfulapi.cashback.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WithdrawRequestBody extends DataModel {

    private static final long serialVersionUID = -3919989129231489777L;

    private int type;

    public WithdrawRequestBody() {
    }

    public WithdrawRequestBody(int type) {
        this.type = type;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
