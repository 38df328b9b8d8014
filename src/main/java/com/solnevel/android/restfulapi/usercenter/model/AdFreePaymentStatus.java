/*
 * Holds a product id, product and platform type codes, and pay and expiry times as a DataModel.
 * Lombok supplies accessors, value equality and both constructors, and isValid accepts every
 * instance, even one with a null product id or zero times.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdFreePaymentStatus extends DataModel {
    private static final long serialVersionUID = 6601980867309597195L;
    private String productId;
    private int productType;
    private int platformType;
    private long payTime;
    private long expireTime;

    @Override
    public boolean isValid() {
        return true;
    }
}
