/*
 * Carries a card name, a promotion description and a scheme string as a Lombok @Data bean. The
 * fields are package-private, and isValid returns true for any content.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class CreditCardPromo extends DataModel {
    String cardName;
    String promoDesc;
    String scheme;

    public CreditCardPromo() {
    }

    public CreditCardPromo(String cardName, String promoDesc, String scheme) {
        this.cardName = cardName;
        this.promoDesc = promoDesc;
        this.scheme = scheme;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
