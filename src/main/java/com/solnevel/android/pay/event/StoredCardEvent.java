/*
 * Serializable message carrying a stored card, an int action code and a CVV string, all set once
 * in the constructor. Lombok generates getters and equality, and toString leaves the CVV out of
 * its output.
 */
package com.solnevel.android.pay.event;

import com.solnevel.android.restfulapi.payment.model.StoredCard;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString(exclude = "cvv")
public class StoredCardEvent implements Serializable {

    private static final long serialVersionUID = -5000257943324821863L;

    private StoredCard storedCard;

    /**
     * ActivityAddNewCard posts 1 after a successful save, and ActivityMyBankCardList reacts only
     * to 1.
     */
    private int action;


    private String cvv;

    public StoredCardEvent(StoredCard storedCard, int action, String cvv) {
        this.storedCard = storedCard;
        this.action = action;
        this.cvv = cvv;
    }
}
