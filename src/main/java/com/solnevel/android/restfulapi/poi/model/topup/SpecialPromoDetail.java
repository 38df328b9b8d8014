/*
 * Models a cashback promotion with a float rate, an eligible amount and a list of additional
 * cashback entries. Each entry pairs a top-up amount with a cashback amount, and Lombok generates
 * accessors for the outer and nested types alike.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SpecialPromoDetail extends DataModel {
    private static final long serialVersionUID = 108929368059244806L;

    private float cashbackRate;

    private int eligibleAmount;

    private List<AdditionalCashback> additionalCashbacks;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * This is a static nested class, so it can be built without an outer instance, and its isValid
     * also returns true.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AdditionalCashback extends DataModel {
        private static final long serialVersionUID = 8429165456230339922L;

        private int topupAmount;
        private int cashbackAmount;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
