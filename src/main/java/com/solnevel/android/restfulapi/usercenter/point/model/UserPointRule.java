/*
 * Pairs a rule name with an int value; both are set only through the constructor, since Lombok
 * adds getters but no setters.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class UserPointRule extends DataModel {

    private static final long serialVersionUID = 5524218633728056572L;

    private String name;
    private int value;

    public UserPointRule() {
    }

    public UserPointRule(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * There is no validation, so any name, including null, counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
