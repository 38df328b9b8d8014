/*
 * Pairs two integer codes, errorCode and userErrorCode. Both are package-private primitives, so a
 * default-constructed instance reports 0 for each. isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ErrorCode extends DataModel {
    private static final long serialVersionUID = 6913370598960147183L;

    int errorCode;
    int userErrorCode;

    public ErrorCode() {
    }

    public ErrorCode(int errorCode, int userErrorCode) {
        this.errorCode = errorCode;
        this.userErrorCode = userErrorCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
