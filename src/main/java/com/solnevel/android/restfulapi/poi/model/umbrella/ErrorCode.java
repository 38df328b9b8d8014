/*
 * Wraps one integer error code in a data model whose isValid always returns true; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class ErrorCode extends DataModel {

    private static final long serialVersionUID = -4007994269717457099L;

    public ErrorCode() {
        super();
    }

    public ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private int errorCode;

    @Override
    public boolean isValid() {
        return true;
    }
}
