/*
 * Holds one ranked user entry (userId, name, avatar, exp, ranking) as a serializable DataModel.
 * Lombok supplies getters, toString, equality over these fields only, and empty and all-field
 * constructors.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class MembershipRanking extends DataModel {

    private static final long serialVersionUID = -4219483864160888363L;

    private int userId;

    private String name;

    private Image avatar;

    private int exp;

    private int ranking;

    /**
     * Returns true whatever the fields hold, so a null name or avatar still passes.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
