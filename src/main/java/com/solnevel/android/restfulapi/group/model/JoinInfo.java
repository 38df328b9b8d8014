/*
 * Holds a nullable join flag with an id, member list and member count. Validity depends only on
 * the join flag passing SimpleDataModel's field check.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class JoinInfo extends SimpleDataModel {

    private static final long serialVersionUID = 9220844303623252390L;
    Boolean join;
    Integer id;
    List<Member> members;
    Integer memberCount;

    public JoinInfo() {}

    public JoinInfo(Boolean join, Integer id, List<Member> members, Integer memberCount) {
        this.join = join;
        this.id = id;
        this.members = members;
        this.memberCount = memberCount;
    }

    /**
     * This is a shallow copy: the members list is shared with other, not duplicated, so changes to
     * one list are seen by both objects.
     */
    public JoinInfo(JoinInfo other) {
        this.join = other.join;
        this.id = other.id;
        this.members = other.members;
        this.memberCount = other.memberCount;
    }

    @Override
    public boolean isValid() {
        // id, members and memberCount play no part here, so an instance with only join set can
        // still be valid.
        return isFieldValid(join);
    }
}
