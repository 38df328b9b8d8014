/*
 * Describes a group member by id, name, avatar, membership info and role. Lombok supplies getters,
 * toString, and equality over these fields only.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Member extends DataModel {

    private static final long serialVersionUID = 3712418970776340747L;
    private int id;
    private String name;
    private String avatar;
    private MembershipInfo membershipInfo;
    private Role role;

    /**
     * id defaults to 0, so isValid returns false for an instance built here.
     */
    public Member() {
    }

    public Member(int id, String name, String avatar, MembershipInfo membershipInfo, Role role) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.membershipInfo = membershipInfo;
        this.role = role;
    }

    @Override
    public boolean isValid() {
        // Only id is checked, so name, avatar, membershipInfo and role may all be null on a valid
        // member.
        return id > 0;
    }
}
