/*
 * Carries card number, holder, expiry and security code as plain strings with Lombok-generated
 * accessors, equals, hashCode and toString, where equality compares only these four fields.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CardInfo extends DataModel
{
    private static final long serialVersionUID = 2998298519485228955L;

    private String cardNo;
    private String cardHolder;
    private String cardExpiry;
    private String securityCode;

    public CardInfo() {}

    /**
     * Stores the strings as given; no format or length checks happen here.
     */
    public CardInfo(String cardNo, String cardHolder, String cardExpiry, String securityCode) {
        this.cardNo = cardNo;
        this.cardHolder = cardHolder;
        this.cardExpiry = cardExpiry;
        this.securityCode = securityCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
