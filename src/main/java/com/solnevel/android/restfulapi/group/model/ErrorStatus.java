/*
 * Wraps a single integer status in a data model with a Lombok getter, toString and equality on
 * that value. isValid accepts any status, including 0.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class ErrorStatus extends DataModel {
    private static final long serialVersionUID = -8447080588032913152L;
    int status;

    public ErrorStatus() {
    }

    public ErrorStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
