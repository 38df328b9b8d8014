/*
 * Carries the delivery details a winner sends as the request body of postSupplement: full name,
 * phone, postal code, block and street, and unit. isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class DeliveryProperties extends DataModel {
    private static final long serialVersionUID = -197698322674962632L;
    /**
     * Every field is a plain String, so a postal code keeps any leading zeros.
     */
    private String fullName;
    private String phone;
    private String postalCode;
    private String blockStreet;
    private String unit;

    public DeliveryProperties(){}

    public DeliveryProperties(String fullName, String phone, String postalCode, String blockStreet, String unit) {
        this.fullName = fullName;
        this.phone = phone;
        this.postalCode = postalCode;
        this.blockStreet = blockStreet;
        this.unit = unit;
    }

    @Override
    public boolean isValid() {
        // Always true; no field is checked, even when it is null.
        return true;
    }
}
