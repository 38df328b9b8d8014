/*
 * Holds a user's badge totals and badge list, and picks out the badge currently worn.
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
public class UserBadge extends DataModel {

    private static final long serialVersionUID = -1659619648871111161L;

    private int count;
    private int ownedCount;
    private List<Badge> badges;

    public UserBadge() {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public UserBadge(int count, int ownedCount, List<Badge> badges) {
        this.count = count;
        this.ownedCount = ownedCount;
        this.badges = badges;
    }

    /**
     * Written by hand, so Lombok generates none; this returns the stored list reference directly,
     * unlike the wrapped conditions getter in Tab.
     */
    public List<Badge> getBadges() {
        return badges;
    }

    /**
     * Returns the first badge whose isWear is true, or null when the list is null, is empty or has
     * none worn. For example, wear flags false, true, true give the second badge.
     */
    public Badge getWornBadge() {
        if (this.badges == null || this.badges.isEmpty()) {
            return null;
        }

        for (Badge badge : this.badges) {
            if (badge.isWear()) {
                return badge;
            }
        }

        return null;
    }

}
