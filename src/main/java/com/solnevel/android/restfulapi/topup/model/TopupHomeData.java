/*
 * Carries the top-up home screen data as one DataModel: a list of network operators, the balance,
 * a referral code and cashback figures. Every field has a getter, but only specialPromoStatus has
 * a setter, so it is the one value callers can change after construction.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class TopupHomeData extends DataModel {
    private static final long serialVersionUID = 6387258173602473425L;
    private List<NetworkOperator> products;
    private double balance;
    private String referralCode;
    private double cashbackUpTo;
    private double referralCodeAmountOff;
    private boolean cashbackSwitch;
    @Setter
    private int specialPromoStatus;

    /**
     * Stores the given list reference directly as products, so later changes to that list show
     * through the getter.
     */
    public TopupHomeData(List<NetworkOperator> networkOperators, double balance, String referralCode,
                         double cashbackUpTo, double referralCodeAmountOff, boolean cashbackSwitch,
                         int specialPromoStatus) {
        this.products = networkOperators;
        this.balance = balance;
        this.referralCode = referralCode;
        this.cashbackUpTo = cashbackUpTo;
        this.referralCodeAmountOff = referralCodeAmountOff;
        this.cashbackSwitch = cashbackSwitch;
        this.specialPromoStatus = specialPromoStatus;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
