/*
 * Wraps the name of a reviewer's role, which ReviewUser.getRoleName reads. Lombok generates the
 * accessors, equality and constructors.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class ReviewUserRole extends DataModel {
    private static final long serialVersionUID = 9162557720345360009L;

    private String name;

    /**
     * Always true, so a role with a null name still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
