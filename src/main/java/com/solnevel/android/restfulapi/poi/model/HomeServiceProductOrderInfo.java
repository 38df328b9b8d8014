/*
 * Groups the data for ordering a home service: an AirconConfig detail, a list of vouchers and a
 * separate single Voucher. It is read-only with no setters, and it compares and hashes all three
 * fields null-safely in the same order.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Values are set through the all-arguments constructor, whose parameter order is detail, vouchers,
 * voucherCodeDetail.
 */
@Getter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class HomeServiceProductOrderInfo extends DataModel {


    private static final long serialVersionUID = -6140356190942801050L;

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof HomeServiceProductOrderInfo;
    }

    /**
     * Two infos are equal when detail, the voucher list (same size, same order) and
     * voucherCodeDetail are each null on both sides or equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeServiceProductOrderInfo)) return false;
        HomeServiceProductOrderInfo info = (HomeServiceProductOrderInfo) o;
        if (!info.canEqual(this)) return false;
        Object this$detail = getDetail();
        Object other$detail = info.getDetail();
        if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail)) return false;
        Object this$vouchers = getVouchers();
        Object other$vouchers = info.getVouchers();
        if (this$vouchers == null ? other$vouchers != null : !this$vouchers.equals(other$vouchers)) return false;
        Object this$voucherCodeDetail = getVoucherCodeDetail();
        Object other$voucherCodeDetail = info.getVoucherCodeDetail();
        return this$voucherCodeDetail == null ? other$voucherCodeDetail == null : this$voucherCodeDetail.equals(other$voucherCodeDetail);
    }

    /**
     * Multiplies by 59 per field and adds 43 for a null field, so an instance with all three
     * fields null hashes to ((1*59+43)*59+43)*59+43.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $detail = getDetail();
        result = result * 59 + ($detail == null ? 43 : $detail.hashCode());
        Object $vouchers = getVouchers();
        result = result * 59 + ($vouchers == null ? 43 : $vouchers.hashCode());
        Object $voucherCodeDetail = getVoucherCodeDetail();
        result = result * 59 + ($voucherCodeDetail == null ? 43 : $voucherCodeDetail.hashCode());
        return result;
    }

    /**
     * Accepts any state, including a null detail.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    private AirconConfig detail;
    private List<Voucher> vouchers;
    private Voucher voucherCodeDetail;

    public AirconConfig getDetail() {
        return detail;
    }

    public Voucher getVoucherCodeDetail() {
        return voucherCodeDetail;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
