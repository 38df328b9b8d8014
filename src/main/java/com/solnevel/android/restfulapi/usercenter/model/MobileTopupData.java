/*
 * Holds the phone number of a mobile top-up order as a DataModel, with accessors, equals, hashCode
 * and toString generated by Lombok @Data.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class MobileTopupData extends DataModel {
    private static final long serialVersionUID = -6823232244597583139L;

    private String phoneNo;

    public MobileTopupData() {

    }

    public MobileTopupData(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Accepts every instance, even one whose phone number is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
