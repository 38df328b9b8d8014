/*
 * Request body for confirming a QR code payment. It pairs a continueId with encryptedCardData and
 * an approve flag, and @Data generates its getters, setters and value methods.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class ConfirmQRCodePayRequestBody extends DataModel {
    private static final long serialVersionUID = 4640237409178153171L;
    /**
     * The boxed Integer and Boolean fields can stay null when unset, where int and boolean would
     * default to 0 and false.
     */
    private Integer continueId;
    private String encryptedCardData;
    private Boolean approve;

    public ConfirmQRCodePayRequestBody() { }

    public ConfirmQRCodePayRequestBody(Integer continueId, String encryptedCardData, Boolean approve) {
        this.continueId = continueId;
        this.encryptedCardData = encryptedCardData;
        this.approve = approve;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
