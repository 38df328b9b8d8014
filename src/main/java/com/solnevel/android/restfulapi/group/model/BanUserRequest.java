/*
 * Request body for banUser that holds only the target user's id, with Lombok generating its
 * getter, equality, toString and both constructors.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class BanUserRequest extends DataModel {
    private static final long serialVersionUID = -3114300827512210701L;
    private int userId;

    /**
     * Always returns true, so even a no-arg instance with userId 0 passes.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
