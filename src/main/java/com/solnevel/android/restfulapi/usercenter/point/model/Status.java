/*
 * Wraps a single status value that may be null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Status extends DataModel {

    private static final long serialVersionUID = 2986235572033827773L;

    /**
     * The field is boxed and package-private. The no-args constructor leaves it null, so unboxing
     * getStatus() into an int then throws NullPointerException.
     */
    Integer status;

    @Override
    public boolean isValid() {
        return true;
    }
}
