/*
 * Pairs an int id with a nationality name. Lombok generates accessors, equals, hashCode, toString
 * and constructors, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Nationality extends DataModel {
    private static final long serialVersionUID = 8230799990967920031L;

    int id;
    String nationality;

    @Override
    public boolean isValid() {
        return true;
    }
}
