/*
 * Immutable pair of a condition type code and its description text, with Lombok getters, toString
 * and equality over the two fields only.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper=false)
public class DrawCondition extends DataModel {

    private static final long serialVersionUID = 4248876687514333390L;
    private int type;
    private String conditionDesc;

    public DrawCondition() {

    }

    public DrawCondition(int type, String conditionDesc) {
        this.type = type;
        this.conditionDesc = conditionDesc;
    }

    /**
     * Accepts every instance, even one from the no-arg constructor with a null description.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
