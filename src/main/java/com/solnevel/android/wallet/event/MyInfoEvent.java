/*
 * Serializable event carrying a wallet CardInfo, a RemittanceContacts, both or neither, with
 * getters, equals, hashCode and toString generated by Lombok. Each constructor leaves the fields
 * it doesn't take as null.
 */
package com.solnevel.android.wallet.event;

import com.solnevel.android.restfulapi.payment.model.RemittanceContacts;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class MyInfoEvent implements Serializable {
    private static final long serialVersionUID = 8361789891127758989L;

    private CardInfo cardInfo;
    private RemittanceContacts remittanceContacts;

    public MyInfoEvent(CardInfo cardInfo, RemittanceContacts remittanceContacts) {
        this.cardInfo = cardInfo;
        this.remittanceContacts = remittanceContacts;
    }

    public MyInfoEvent(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public MyInfoEvent(RemittanceContacts remittanceContacts) {
        this.remittanceContacts = remittanceContacts;
    }

    /**
     * This empty form is posted when the polling screen is closed by hand.
     */
    public MyInfoEvent() {
    }
}
