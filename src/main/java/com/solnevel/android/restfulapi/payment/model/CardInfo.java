/*
 * The result type of getCardInfo, holding an icon string and a card type. The type is a boxed
 * Integer, so an absent value stays null instead of becoming 0. isValid accepts any instance.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class CardInfo extends DataModel {

    private static final long serialVersionUID = 130354043777868105L;

    private String icon;
    private Integer type;

    public CardInfo() {
    }

    public CardInfo(String icon, Integer type) {
        this.icon = icon;
        this.type = type;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
