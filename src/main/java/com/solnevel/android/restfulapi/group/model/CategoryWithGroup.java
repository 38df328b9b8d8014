/*
 * Holds a category's type, name, count and its list of groups, with Lombok getters, toString and
 * equality over these four fields only. It counts as valid only when its group list passes the
 * inherited list check.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper=false)
public class CategoryWithGroup extends SimpleDataModel {
    private static final long serialVersionUID = -4611385190751089380L;

    private int type;
    private String name;
    private List<Group> groups;
    /**
     * count is stored as given and not derived from groups, so it can differ from the list size.
     */
    private int count;

    public CategoryWithGroup(int type, String name, List<Group> groups, int count) {
        this.type = type;
        this.name = name;
        this.groups = groups;
        this.count = count;
    }
    public CategoryWithGroup() {

    }

    @Override
    public boolean isValid() {
        return isValidList(groups);
    }

}
