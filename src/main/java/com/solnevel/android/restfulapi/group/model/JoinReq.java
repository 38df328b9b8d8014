/*
 * Carries two nullable Boolean flags, join and needMemberInfo. isValid returns true
 * unconditionally, so no field is checked before use.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class JoinReq extends SimpleDataModel {

    private static final long serialVersionUID = -7444737845314337007L;
    Boolean join;
    Boolean needMemberInfo;

    public JoinReq() {}

    public JoinReq(Boolean join, Boolean needMemberInfo) {
        this.join = join;
        this.needMemberInfo = needMemberInfo;
    }

    /**
     * Leaves needMemberInfo null, not false.
     */
    public JoinReq(Boolean join) {
        this.join = join;
    }

    /**
     * Copies both flags. Boolean values are immutable, so the copy shares no changeable state with
     * other.
     */
    public JoinReq(JoinReq other) {
        this.join = other.join;
        this.needMemberInfo = other.needMemberInfo;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
