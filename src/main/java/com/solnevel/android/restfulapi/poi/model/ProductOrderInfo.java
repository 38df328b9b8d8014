/*
 * Gathers a top-up product, a voucher list, a single voucher detail, a referral code detail and
 * operator info into one read-only object, compared by these fields' own equals.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.voucher.model.Voucher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class ProductOrderInfo extends DataModel {
    private static final long serialVersionUID = -7055141152490934560L;
    private TopUpProduct product;
    private List<Voucher> vouchers;
    private Voucher voucherCodeDetail;
    private ReferralCodeDetail referralCodeDetail;
    private ProductOperatorInfo operatorInfo;

    /**
     * Always true, without calling the nested models' isValid, so an invalid ReferralCodeDetail
     * still passes here.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
