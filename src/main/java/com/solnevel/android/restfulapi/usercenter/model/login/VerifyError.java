/*
 * Wraps the single integer error code returned by verification. getCode exposes it under a shorter
 * name alongside the Lombok-generated getErrorCode.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class VerifyError extends DataModel {

    private static final long serialVersionUID = 2547062225947032721L;

    public VerifyError() {
    }

    public VerifyError(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    Integer errorCode;

    /**
     * Returns errorCode unchanged, which is null when the no-argument constructor was used and
     * nothing was set.
     */
    public Integer getCode() {
        return errorCode;
    }
}
