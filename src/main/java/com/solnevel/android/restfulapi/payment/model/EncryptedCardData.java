/*
 * The request body of postStoredCards, wrapping the single encryptedCardData string. Nothing in
 * this class produces or checks that string, and isValid returns true for any instance.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class EncryptedCardData extends DataModel {

    private static final long serialVersionUID = -8625066212824965786L;

    private String encryptedCardData;

    public EncryptedCardData() {
    }

    public EncryptedCardData(String encryptedCardData) {
        this.encryptedCardData = encryptedCardData;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
