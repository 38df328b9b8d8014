/*
 * Pairs a Group with an integer status as a DataModel. Lombok generates accessors, equality, and
 * the empty and two-argument constructors, and a copy constructor is added by hand.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GroupNotification extends DataModel {
    private static final long serialVersionUID = 2625916561897371374L;
    private Group group;
    private Integer status;

    public GroupNotification(GroupNotification notification) {
        // Only the reference is copied, so both notifications point at the same Group, and a
        // change made through one is seen through the other.
        group = notification.group;
        status = notification.status;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
