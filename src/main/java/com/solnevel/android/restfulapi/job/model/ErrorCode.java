/*
 * Wraps a single integer error code as a data model that always reports valid; the field is
 * package-private, so same-package code can also access it directly.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ErrorCode extends DataModel {

    private static final long serialVersionUID = 4204369018062031052L;

    int errorCode;

    public ErrorCode() { }

    public ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
