/*
 * Carries a verification type code and a cancel flag; Lombok generates the getters, toString, and
 * equals/hashCode over these two fields only, ignoring superclass state.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class VerificationRequest extends DataModel {

    private static final long serialVersionUID = -4580894085714749135L;

    private int verificationType;
    private boolean cancel;

    public VerificationRequest() { }

    public VerificationRequest(int verificationType, boolean cancel) {
        this.verificationType = verificationType;
        this.cancel = cancel;
    }

    /**
     * Any combination of field values counts as valid, so validation never rejects this model.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
