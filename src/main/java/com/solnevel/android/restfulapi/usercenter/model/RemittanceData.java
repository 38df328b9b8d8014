/*
 * Holds the remittance details of an order: a type code, the receiver bank name and number, a
 * phone number and a status text.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class RemittanceData extends DataModel {
    private static final long serialVersionUID = 5942232289108281144L;

    private int type;
    private String receiverBankName;
    private String receiverBankNo;
    private String phoneNumber;
    /**
     * Order.getRemittanceStatusDesc returns this text, reaching it through OrderProperty.
     */
    private String statusDesc;

    public RemittanceData() {

    }

    public RemittanceData(int type, String receiverBankName, String receiverBankNo, String phoneNumber, String statusDesc) {
        this.type = type;
        this.receiverBankName = receiverBankName;
        this.receiverBankNo = receiverBankNo;
        this.phoneNumber = phoneNumber;
        this.statusDesc = statusDesc;
    }

    /**
     * Accepts every instance, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
