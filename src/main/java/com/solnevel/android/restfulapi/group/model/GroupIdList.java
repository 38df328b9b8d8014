/*
 * Wraps a list of integer group ids with a Lombok getter, toString and equality on that list.
 * isValid accepts every instance, so an empty, null or duplicate-containing list passes.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class GroupIdList extends DataModel {
    private static final long serialVersionUID = -1264357411153899918L;

    private List<Integer> groupIds;

    public GroupIdList() {
    }

    public GroupIdList(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
