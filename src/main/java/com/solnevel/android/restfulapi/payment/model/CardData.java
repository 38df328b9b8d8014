/*
 * Card details model holding number, expiry, holder and security code, all as plain strings.
 * Lombok provides getters, value equality and toString. No format or presence check exists
 * anywhere: isValid returns true even when every field is null.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class CardData extends DataModel {

    private static final long serialVersionUID = 6270270018009637354L;

    private String number;
    private String expiry;
    private String holder;
    private String securityCode;

    public CardData() {
    }

    public CardData(String number, String expiry, String holder, String securityCode) {
        this.number = number;
        this.expiry = expiry;
        this.holder = holder;
        this.securityCode = securityCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }


}
