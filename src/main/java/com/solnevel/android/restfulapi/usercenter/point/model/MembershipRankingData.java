/*
 * Bundles a membership info object, a list of MembershipRanking entries, a UserInfo and a
 * last-month flag into one serializable DataModel. Lombok gives read-only getters, toString,
 * equality on these four fields and both constructors.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;

import java.util.List;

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
public class MembershipRankingData extends DataModel {

    private static final long serialVersionUID = -784022150717408130L;

    private MembershipInfo membershipInfo;

    private List<MembershipRanking> rankings;

    private UserInfo user;

    private boolean hasLastMonth;

    /**
     * Always true, so neither a null nor an empty rankings list is rejected here.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
