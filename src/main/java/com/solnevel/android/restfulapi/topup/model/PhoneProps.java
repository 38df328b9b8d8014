/*
 * Holds a country id for phone-based top-up entries; it cannot change after construction, since
 * Lombok generates getters but no setters.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class PhoneProps extends DataModel {

    private static final long serialVersionUID = 1666299035663663981L;

    private int countryId;

    public PhoneProps() {}

    public PhoneProps(int countryId) {
        this.countryId = countryId;
    }

    /**
     * Always reports valid, so no countryId value is rejected, including 0.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
