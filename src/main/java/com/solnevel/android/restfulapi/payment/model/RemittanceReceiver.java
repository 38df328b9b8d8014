/*
 * Holds one remittance receiver's name, phone, bank account and several int codes. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString from these fields; by Lombok's
 * default, equals and hashCode ignore DataModel's fields.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class RemittanceReceiver extends DataModel {
    private static final long serialVersionUID = -5969969164557036856L;

    public RemittanceReceiver() {
    }

    /**
     * Copies each argument into its field as given, so null strings and zero codes are kept
     * unchanged.
     */
    public RemittanceReceiver(int id, String name, int phoneCountry, String phoneNumber, int country,
                              int bank, String bankAccount, int relationship, int type) {
        this.id = id;
        this.name = name;
        this.phoneCountry = phoneCountry;
        this.phoneNumber = phoneNumber;
        this.country = country;
        this.bank = bank;
        this.bankAccount = bankAccount;
        this.relationship = relationship;
        this.type = type;
    }
    private int id;
    private String name;
    private int phoneCountry;
    private String phoneNumber;
    private int country;
    private int bank;
    private String bankAccount;
    private int relationship;
    private int type;

    /**
     * Returns true whatever the field values are.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
