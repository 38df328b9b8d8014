/*
 * Wraps a single pin string as a value object whose getters, setters, equals, hashCode and
 * toString come from @Data.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class PinData extends DataModel {
    private static final long serialVersionUID = -1657718426217047529L;
    private String pin;

    public PinData() { }

    public PinData(String pin) {
        this.pin = pin;
    }

    /**
     * Returns true whatever pin holds.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
