/*
 * Holds the values sent with a QR code request, built by one of two constructors and read back
 * through Lombok-generated getters.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class QRCodeRequestBody extends DataModel {

    private static final long serialVersionUID = -3244625894361732535L;

    private Double amount;
    private Integer continueId;
    private String encryptedCardData;

    public QRCodeRequestBody() {
        // default constructor
    }

    public QRCodeRequestBody(Double amount, Integer continueId, String encryptedCardData) {
        this.amount = amount;
        this.continueId = continueId;
        this.encryptedCardData = encryptedCardData;
    }

    /**
     * Leaves amount null rather than 0, which the boxed Double allows; equals then treats this
     * body as different from one built with amount 0.0.
     */
    public QRCodeRequestBody(Integer continueId, String encryptedCardData) {
        this.continueId = continueId;
        this.encryptedCardData = encryptedCardData;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
