/*
 * Names a group by id and name as a DataModel, with Lombok accessors, value equality and an empty
 * constructor, plus two hand-written ones.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Group extends DataModel {
    private static final long serialVersionUID = 5866312673546651165L;
    private Integer id;
    private String name;

    /**
     * Copy constructor; Integer and String are immutable, so the copy does not change when the
     * source is changed.
     */
    public Group(Group group) {
        this.id = group.id;
        this.name = group.name;
    }

    public Group(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
