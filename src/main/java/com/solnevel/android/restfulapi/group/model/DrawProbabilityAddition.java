/*
 * Carries one probability addition. Its type and condition text are fixed at construction, while
 * remaining, probability text and interval can be updated later through Lombok setters. isValid
 * accepts every instance.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper=false)
public class DrawProbabilityAddition extends DataModel {
    private static final long serialVersionUID = -822166741886315768L;

    private int type;
    /**
     * Equality and hashCode include the settable fields, so calling a setter changes both results
     * for the same object.
     */
    @Setter
    private int remaining;
    private String conditionDesc;
    @Setter
    private String probabilityDesc;
    @Setter
    private int interval;

    public DrawProbabilityAddition() {

    }

    public DrawProbabilityAddition(int type, int remaining, String conditionDesc, String probabilityDesc, int interval) {
        this.type = type;
        this.remaining = remaining;
        this.conditionDesc = conditionDesc;
        this.probabilityDesc = probabilityDesc;
        this.interval = interval;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
