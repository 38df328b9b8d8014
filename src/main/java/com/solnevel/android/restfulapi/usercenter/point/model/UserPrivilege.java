/*
 * Holds a privilege count and a list of MembershipPrivilege entries, and answers whether any entry
 * has status 1.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class UserPrivilege extends DataModel {

    private static final long serialVersionUID = 6943456296495653147L;

    /**
     * Stored as given; hasPrivilege never reads it, so it need not match the list size.
     */
    private int count;
    private List<MembershipPrivilege> privileges;

    public UserPrivilege() {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public UserPrivilege(int count, List<MembershipPrivilege> privileges) {
        this.count = count;
        this.privileges = privileges;
    }

    /**
     * Scans in order and stops at the first status equal to 1. A null or empty list gives false,
     * as does a list whose statuses are only values like 0 or 2.
     */
    public boolean hasPrivilege() {
        if (this.privileges == null || this.privileges.isEmpty()) {
            return false;
        }

        for (MembershipPrivilege privilege : this.privileges) {
            if (privilege.getStatus() == 1) {
                return true;
            }
        }

        return false;
    }

}
