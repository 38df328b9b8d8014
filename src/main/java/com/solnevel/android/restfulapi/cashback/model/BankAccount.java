/*
 * Holds the bank account details that CashBackApiRx posts and patches, and the account the service
 * returns. Lombok @Data generates accessors, equals, hashCode and toString, and callSuper=false
 * keeps DataModel's state out of equality.
 */
package com.solnevel.android.restfulapi.cashback.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BankAccount extends DataModel {

    private static final long serialVersionUID = -3622243016470676422L;

    private int id;
    private String holderName;
    private int phoneCountry;
    private String phoneNumber;
    private String mail;
    private String accountNo;

    private String bankName;
    private int bankId;

    private Address address;

    private long createTime;

    public BankAccount() {
    }

    public BankAccount(int id, String holderName, int phoneCountry, String phoneNumber, String mail, String accountNo, String bankName, int bankId, Address address, long createTime) {
        this.id = id;
        this.holderName = holderName;
        this.phoneCountry = phoneCountry;
        this.phoneNumber = phoneNumber;
        this.mail = mail;
        this.accountNo = accountNo;
        this.bankName = bankName;
        this.bankId = bankId;
        this.address = address;
        this.createTime = createTime;
    }

    /**
     * Always returns true, so no field, including a null holderName or accountNo, is rejected
     * here.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Nested postal address attached to an account, with the same Lombok equality rules as its
     * parent.
     */
    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Address extends DataModel {

        private static final long serialVersionUID = 3221403562815315614L;

        private String postcode;
        private String address;
        private String unitFloor;

        public Address() {
        }

        public Address(String postcode, String address, String unitFloor) {
            this.postcode = postcode;
            this.address = address;
            this.unitFloor = unitFloor;
        }

        /**
         * Like the parent, this accepts every address, including one whose fields are all null.
         */
        @Override
        public boolean isValid() {
            return true;
        }
    }
}
