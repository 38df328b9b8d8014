/*
 * Holds a membership's id, name, online job limit, price, daily publish limit and the id of a
 * higher membership. All of these are boxed, so any may be null, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Membership extends DataModel {
    private static final long serialVersionUID = 4529905865311204870L;

    private Integer id;
    private String name;
    private Integer onlineJobLimit;
    private Integer price;
    private Integer publishDailyLimit;
    private Integer higherMembershipId;

    @Override
    public boolean isValid() {
        return true;
    }
}
