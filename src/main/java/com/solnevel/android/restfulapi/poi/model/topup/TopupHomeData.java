/*
 * Carries the top-up home data: operators, balance, referral code and cashback figures, and a
 * promo status. Lombok supplies the getters, equality and constructors. Only the promo status can
 * change after an instance is built.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TopupHomeData extends DataModel {
    private static final long serialVersionUID = 6387258173602473425L;
    private List<NetworkOperator> products;
    private double balance;
    private String referralCode;
    private double cashbackUpTo;
    private double referralCodeAmountOff;
    private boolean cashbackSwitch;
    private int specialPromoStatus;

    /**
     * This is the only setter, so the promo status can be updated on an instance that already
     * exists.
     */
    public void setSpecialPromoStatus(int specialPromoStatus) {
        this.specialPromoStatus = specialPromoStatus;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
