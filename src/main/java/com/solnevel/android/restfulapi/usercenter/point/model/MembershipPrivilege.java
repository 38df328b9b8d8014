/*
 * Describes one membership privilege with an id, name, validity description, image and status.
 * Status is the only field with a setter, and it takes part in equals and hashCode alongside the
 * other four.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class MembershipPrivilege extends DataModel {
    private static final long serialVersionUID = -7166548190497885291L;
    private int id;
    private String name;
    private String validDescription;
    private Image image;
    private int status;

    public MembershipPrivilege() { }

    public MembershipPrivilege(int id, String name, String validDescription, Image image, int status) {
        this.id = id;
        this.name = name;
        this.validDescription = validDescription;
        this.image = image;
        this.status = status;
    }

    /**
     * Changing status changes hashCode. An instance already stored in a HashSet, or used as a
     * HashMap key, is then looked up in the wrong bucket.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof MembershipPrivilege);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MembershipPrivilege)) return false;
        final MembershipPrivilege obj = (MembershipPrivilege) other;
        if (!obj.canEqual(this)) return false;
        if (this.getId() != obj.getId()) return false;
        // The primitive id and status are compared first with ==, so a mismatch in either returns
        // false without touching the name, description or image.
        if (this.getStatus() != obj.getStatus()) return false;
        final Object l1 = this.getName(), l2 = obj.getName();
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        final Object r1 = this.getValidDescription(), r2 = obj.getValidDescription();
        if (r1 == null ? r2 != null : !r1.equals(r2)) return false;
        final Object n1 = this.getImage(), n2 = obj.getImage();
        // Image comparison delegates to Image.equals.
        if (n1 == null ? n2 != null : !n1.equals(n2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getStatus();
        final Object l = this.getName();
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        final Object r = this.getValidDescription();
        result = result * PRIME + (r == null ? 43 : r.hashCode());
        final Object n = this.getImage();
        result = result * PRIME + (n == null ? 43 : n.hashCode());
        return result;
    }

    @Override
    public boolean isValid() {
        // Every privilege passes, whatever its status.
        return true;
    }

}
