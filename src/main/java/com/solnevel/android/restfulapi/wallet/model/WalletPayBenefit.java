/*
 * Holds one benefit text string, with Lombok generating its getter, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class WalletPayBenefit extends DataModel {

    private static final long serialVersionUID = -1239746416939890302L;

    private String benefitText;

    public WalletPayBenefit() {
        // default constructor
    }

    public WalletPayBenefit(String benefitText) {
        this.benefitText = benefitText;
    }

    /**
     * Reports every instance as valid, including one made by the no-arg constructor whose text is
     * null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
