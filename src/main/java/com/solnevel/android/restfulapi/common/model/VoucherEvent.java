/*
 * Wraps a single Voucher as a data model. Lombok generates its accessors and its equality from the
 * voucher alone.
 */
package com.solnevel.android.restfulapi.common.model;

import com.solnevel.android.restfulapi.voucher.model.Voucher;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class VoucherEvent extends DataModel {
    private static final long serialVersionUID = 948289437764696148L;

    private Voucher voucher;

    public VoucherEvent() {
    }

    public VoucherEvent(Voucher voucher) {
        this.voucher = voucher;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
