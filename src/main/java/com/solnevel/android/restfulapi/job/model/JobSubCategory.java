/*
 * Holds a job subcategory as an int id, a name and a checked flag. Lombok generates accessors,
 * equality, toString and constructors, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class JobSubCategory extends DataModel {
    private static final long serialVersionUID = 1147761374096448529L;

    int id;
    String name;
    boolean checked;

    @Override
    public boolean isValid() {
        return true;
    }
}
