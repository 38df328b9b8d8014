/*
 * Describes a promotion as a cashback rate, an eligible amount and an optional list of fixed
 * cashback amounts tied to top-up amounts, held in the nested AdditionalCashback type. Both
 * classes only expose getters, and equality compares their own fields but not any DataModel state.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SpecialPromoDetail extends DataModel {

    private static final long serialVersionUID = 108929368059244806L;

    private float cashbackRate;
    private int eligibleAmount;
    /**
     * The constructor stores the list reference as given and the getter returns that same
     * reference, so callers share the list with this object.
     */
    private List<AdditionalCashback> additionalCashbacks;

    public SpecialPromoDetail() {}

    public SpecialPromoDetail(float cashbackRate,
                              int eligibleAmount,
                              List<AdditionalCashback> additionalCashbacks) {
        this.cashbackRate = cashbackRate;
        this.eligibleAmount = eligibleAmount;
        this.additionalCashbacks = additionalCashbacks;
    }

    /**
     * Accepts any values, including a null list or a zero rate.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Getter
    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static class AdditionalCashback extends DataModel {

        private static final long serialVersionUID = 8429165456230339922L;

        /**
         * Pairs a top-up amount with a cashback amount; isValid below accepts any pair, zeros
         * included.
         */
        private int topupAmount;
        private int cashbackAmount;

        public AdditionalCashback() {}

        public AdditionalCashback(int topupAmount,
                                  int cashbackAmount) {
            this.topupAmount = topupAmount;
            this.cashbackAmount = cashbackAmount;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
