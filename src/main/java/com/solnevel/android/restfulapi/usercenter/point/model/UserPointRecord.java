/*
 * Carries one point record: its id, the owning user id, an amount, a Description object plus a
 * separate int type, and a creation time. Lombok builds getters, toString and equals/hashCode over
 * these fields, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class UserPointRecord extends DataModel {

    private static final long serialVersionUID = -4810554204453985197L;

    private int id;
    private int userId;
    private int amount;
    private Description description;
    private int descriptionType;
    private long createTime;

    public UserPointRecord() {
    }

    /**
     * Fields are assigned as given with no checks, so a null description is kept.
     */
    public UserPointRecord(int id, int userId, int amount, Description description, int descriptionType, long createTime) {
        this.id = id;
        this.userId = userId;
        this.amount = amount;
        this.description = description;
        this.descriptionType = descriptionType;
        this.createTime = createTime;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
