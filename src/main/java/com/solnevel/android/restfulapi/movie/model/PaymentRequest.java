/*
 * Holds a payment request that pairs a session identifier with card data the caller has already
 * encrypted, plus a promotion flag and an address number. Fields are set only by the four-argument
 * constructor.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class PaymentRequest extends DataModel {
    private static final long serialVersionUID = -1130973961623089887L;

    /**
     * This session id is a String, unlike the int sessionId in MovieCouponRequestBody.
     */
    private String sessionId;
    private String encryptedCardData;
    private boolean usePromotion;
    private int shippingAddressId;


    /**
     * Leaves both strings null, usePromotion false and shippingAddressId 0.
     */
    public PaymentRequest() {
    }

    public PaymentRequest(String sessionId, String encryptedCardData,
                          boolean usePromotion, int shippingAddressId) {
        this.sessionId = sessionId;
        this.encryptedCardData = encryptedCardData;
        this.usePromotion = usePromotion;
        this.shippingAddressId = shippingAddressId;
    }

    /**
     * Performs no check on the four fields and always reports true.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
