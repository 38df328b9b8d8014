/*
 * Aggregates a member's badge, privilege, membership, active privilege, worn badge and photo
 * frame, and adds three accessors that reach into the nested objects. Each accessor walks one or
 * two levels down and returns null or false as soon as a link is missing. Equality and hashing
 * cover the six stored fields and delegate to each nested type's own equals and hashCode.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class MembershipInfo extends DataModel {
    private static final long serialVersionUID = -4792445228652180407L;
    private UserBadge userBadge;
    private UserPrivilege userPrivilege;
    private Membership membership;
    private ActivePrivilege activePrivilege;
    private PhotoObject wornBadge;
    private PhotoObject photoFrame;

    public MembershipInfo() { }

    /**
     * Reads the image from the stored photoFrame field, not from the active privilege. Returns
     * null when photoFrame is absent.
     */
    @Nullable
    public Photo getPhotoFrameImage() {
        if (photoFrame != null) {
            return photoFrame.getImage();
        }
        return null;
    }

    @Nullable
    public Photo getActivePrivilegePhoto() {
        if (activePrivilege != null) {
            Privilege privilege = activePrivilege.getPhotoFrame();
            if (privilege != null) {
                return privilege.getImage();
            }
        }
        return null;
    }

    /**
     * Unlike the photo lookup, this reads the special-display-name privilege and returns its
     * enable flag. A missing active privilege or a missing display-name privilege both yield
     * false.
     */
    public boolean isActivePrivilegeEnabled() {
        if (activePrivilege != null) {
            Privilege privilege = activePrivilege.getSpecialDisplayName();
            if (privilege != null) {
                return privilege.isEnable();
            }
        }
        return false;
    }

    /**
     * Stores the six references as given. Any of them may be null, and both the accessors above
     * and equals handle that.
     */
    public MembershipInfo(UserBadge userBadge, UserPrivilege userPrivilege, Membership membership, ActivePrivilege activePrivilege, PhotoObject wornBadge, PhotoObject photoFrame) {
        this.userBadge = userBadge;
        this.userPrivilege = userPrivilege;
        this.membership = membership;
        this.activePrivilege = activePrivilege;
        this.wornBadge = wornBadge;
        this.photoFrame = photoFrame;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof MembershipInfo);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MembershipInfo)) return false;
        final MembershipInfo obj = (MembershipInfo) other;
        if (!obj.canEqual(this)) return false;
        final Object l1 = this.getUserBadge(), l2 = obj.getUserBadge();
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        final Object r1 = this.getUserPrivilege(), r2 = obj.getUserPrivilege();
        if (r1 == null ? r2 != null : !r1.equals(r2)) return false;
        final Object n1 = this.getMembership(), n2 = obj.getMembership();
        if (n1 == null ? n2 != null : !n1.equals(n2)) return false;
        final Object c1 = this.getActivePrivilege(), c2 = obj.getActivePrivilege();
        if (c1 == null ? c2 != null : !c1.equals(c2)) return false;
        final Object e1 = this.getWornBadge(), e2 = obj.getWornBadge();
        if (e1 == null ? e2 != null : !e1.equals(e2)) return false;
        final Object t1 = this.getPhotoFrame(), t2 = obj.getPhotoFrame();
        if (t1 == null ? t2 != null : !t1.equals(t2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object l = this.getUserBadge();
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        final Object r = this.getUserPrivilege();
        result = result * PRIME + (r == null ? 43 : r.hashCode());
        final Object n = this.getMembership();
        result = result * PRIME + (n == null ? 43 : n.hashCode());
        final Object c = this.getActivePrivilege();
        result = result * PRIME + (c == null ? 43 : c.hashCode());
        final Object e = this.getWornBadge();
        result = result * PRIME + (e == null ? 43 : e.hashCode());
        final Object t = this.getPhotoFrame();
        result = result * PRIME + (t == null ? 43 : t.hashCode());
        // With every field null, each step multiplies by 59 and adds 43. By the sixth step the
        // product exceeds the int range and wraps silently.
        return result;
    }

    /**
     * Always true, even when all six parts are null.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
