/*
 * Wraps the id of the badge to wear in a request body object that always passes isValid.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class WearBadgeRequestBody extends DataModel {

    private static final long serialVersionUID = 3225696056517910536L;

    private int badgeId;

    /**
     * This is the only constructor, so each instance carries a badgeId.
     */
    public WearBadgeRequestBody(int badgeId) {
        this.badgeId = badgeId;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
