/*
 * Describes one cumulative voucher: its name, image, value, redeem value, int status and voucher
 * id. isValid accepts every instance, so a validity check never filters a voucher out.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class CumulativeVoucher extends DataModel {
    private static final long serialVersionUID = 9091458353156035872L;
    private String name;
    private Photo image;
    /**
     * value and redeemValue are doubles, so sums of them carry binary floating-point rounding.
     */
    private double value;
    private double redeemValue;
    private int status;
    private int cumulativeVoucherId;

    public CumulativeVoucher() {
    }

    public CumulativeVoucher(String name, Photo image,double value, double redeemValue, int status, int cumulativeVoucherId) {
        this.name = name;
        this.image = image;
        this.value = value;
        this.cumulativeVoucherId = cumulativeVoucherId;
        this.redeemValue = redeemValue;
        this.status = status;
    }



    @Override
    public boolean isValid() {
        // Always true, whatever the fields hold.
        return true;
    }
}
