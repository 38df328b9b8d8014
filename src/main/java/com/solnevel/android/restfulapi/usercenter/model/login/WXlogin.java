/*
 * Holds an integer error code and a string code as a Lombok data object, filled through the
 * two-argument constructor or the generated setters. isValid returns true for any values.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class WXlogin extends DataModel {
    private static final long serialVersionUID = -1279704396001152913L;
    /**
     * Primitive int, so an instance from the no-argument constructor reads 0 here rather than
     * null.
     */
    private int errCode;
    private String code;

    public WXlogin() {
    }

    public WXlogin(int errCode, String code) {
        this.errCode = errCode;
        this.code = code;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
