/*
 * Wraps a single invite code string as a value object whose equality and hash depend only on that
 * string.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class InviteCode extends DataModel {
    private static final long serialVersionUID = 2149291397962612669L;
    private String code;

    public InviteCode() { }

    /**
     * Stores the code as given; null and empty strings are both accepted.
     */
    public InviteCode(String code) {
        this.code = code;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof InviteCode);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InviteCode)) return false;
        final InviteCode obj = (InviteCode) other;
        if (!obj.canEqual(this)) return false;
        final Object l1 = this.getCode(), l2 = obj.getCode();
        // Two instances with null codes are equal, and a null code never equals a non-null one.
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object l = this.getCode();
        // A null code hashes to 1*59+43 = 102. Otherwise the hash is 59 plus the string's hash,
        // wrapping silently on int overflow.
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        return result;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
