/*
 * Request body naming which cumulative voucher to redeem and the contact to send with it. It is
 * set through the constructor and read through Lombok getters.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class RedeemCumulativeVoucherRequest extends DataModel {
    private static final long   serialVersionUID = 5955511467276149808L;
    private              int    cumulativeVoucherId;
    private              String contact;

    public RedeemCumulativeVoucherRequest() {
    }

    public RedeemCumulativeVoucherRequest(int cumulativeVoucherId,
                                          String contact) {
        this.cumulativeVoucherId = cumulativeVoucherId;
        this.contact = contact;
    }

    /**
     * Always reports valid, so a zero id or a null contact is not caught here.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
