/*
 * Carries a single int type that selects which probability boost to request, with accessors and
 * equality generated by Lombok.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ProbabilityAdditionRequest extends DataModel {
    private static final long serialVersionUID = 5227124686920426352L;

    private int type;

    @Override
    public boolean isValid() {
        // No check is made, so the default type of 0 is accepted.
        return true;
    }
}
