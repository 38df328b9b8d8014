/*
 * Holds the payload for a user's profile page: the user record, membership info and three
 * deprecated lists. The page counts as valid only when the user is present. Its convenience
 * getters reach into the user and membership info, and return null when any link in the chain is
 * missing. Lombok generates the accessors and both constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
    User page object fetched from the API
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserPage extends DataModel {
    private static final long serialVersionUID = 6415723030974797865L;

    /**
     * 用户信息
     */
    private UserInfo user;

    /**
     * 加入的圈子
     * @deprecated
     */
    @Deprecated
    private List<Object> joinedGroups;

    /**
     * 动态信息
     * @deprecated
     */
    @Deprecated
    private List<UserFeed> feeds;

    /**
     * 我的动态
     * @deprecated
     */
    @Deprecated
    private List<Object> myPosts;

    /**
     * 会员信息
     */
    private MembershipInfo membershipInfo;

    @Override
    public boolean isValid() {
        // Validity rests only on user, so membershipInfo and the deprecated lists may all be null
        // on a valid page.
        return (this.user != null);
    }

    @Nullable
    public List<Badge> getBadges() {
        // Walks from membershipInfo to its user badge. A null at either step returns null rather
        // than an empty list, so callers must null-check.
        if (this.membershipInfo != null) {
            UserBadge userBadge = this.membershipInfo.getUserBadge();
            if (userBadge != null) {
                return userBadge.getBadges();
            }
        }
        return null;
    }

    @Nullable
    public String getAvatarUrl() {
        if (this.user != null) {
            return this.user.getAvatarUrl();
        }
        return null;
    }

    @Nullable
    public String getUserName() {
        if (this.user != null) {
            return this.user.getName();
        }
        return null;
    }
}
