package com.solnevel.android.restfulapi.review.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.PhotoObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Review auth model.
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class ReviewUser extends DataModel {

    private static final long serialVersionUID = 8086617530314724375L;

    /**
     * user info
     */
    private int id;
    private String name;
    private String userName;
    private String avatar;
    private MembershipInfo membershipInfo;
    private ReviewUserRole role;
    /**
     * Excluded from JSON and set from Review's owner flags. It still takes part in equals and
     * hashCode, so users differing only in this flag are unequal.
     */
    @Setter
    @JsonIgnore
    private boolean isOwner;

    /**
     * Check if this user has an active membership privilege
     * @return True if the privilege is active, false otherwise.
     */
    public boolean isMembershipEnabled() {
        // Returns false when membershipInfo is null, so callers need no null check.
        if (null != membershipInfo) {
            return membershipInfo.isActivePrivilegeEnabled();
        }
        return false;
    }

    /**
     * Get display name
     * @return Display name, composed of name and an author suffix if isOwner is set. Empty if name is
     * empty or null.
     */
    public String getDisplayName() {
        // A null or empty name returns "" even for owners, so the suffix never appears alone. For
        // example, "Ann" with isOwner set gives "Ann (Author)".
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name + (isOwner ? " (Author)" : "");
        }
    }

    /**
     * Get membership photo resource
     * @return Membership photo, null if user has no membership info.
     */
    @Nullable
    public Photo getMembershipPhoto() {
        if (null != membershipInfo) {
            return membershipInfo.getActivePrivilegePhoto();
        }
        return null;
    }

    /**
     * Get membership badge
     * @return Membership badge, null if user has no membership info.
     */
    @Nullable
    public Photo getMembershipBadge() {
        if (null != membershipInfo) {
            return membershipInfo.getActivePrivilegePhoto();
        }
        return null;
    }

    /**
     * Get role name
     * @return Role name, null if user does not have a role.
     */
    @Nullable
    public String getRoleName() {
        if (null != role) {
            return role.getName();
        }
        return null;
    }

    /**
     * Reads the worn badge, not the active privilege. Returns null when either the membership info
     * or the badge is absent.
     */
    @Nullable
    public Photo getMembershipThumbnail() {
        if (null != membershipInfo) {
            PhotoObject photoObject = membershipInfo.getWornBadge();
            if (null != photoObject) {
                return photoObject.getImage();
            }
        }
        return null;
    }

}
