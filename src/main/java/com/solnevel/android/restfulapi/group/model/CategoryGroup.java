/*
 * Category with its list of groups and a count, which extends SimpleDataModel; only id has a
 * setter.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class CategoryGroup extends SimpleDataModel {
    private static final long serialVersionUID = 5866162998666284171L;
    @Setter
    int id;
    String name;
    List<Group> groups;
    int count;

    /**
     * Makes a shallow copy: the groups list is shared, so adding to it through one instance shows
     * in the other.
     */
    public CategoryGroup(CategoryGroup categoryGroup) {
        this.id = categoryGroup.id;
        this.name = categoryGroup.name;
        this.groups = categoryGroup.groups;
        this.count = categoryGroup.count;
    }

    public CategoryGroup(int id, String name, List<Group> groups, int count) {
        this.id = id;
        this.name = name;
        this.groups = groups;
        this.count = count;
    }

    /**
     * id is a primitive that defaults to 0 with the no-arg constructor, and validity rests
     * entirely on the inherited isValidId check of that value. count is not compared with the size
     * of groups.
     */
    @Override
    public boolean isValid() {
        return (isValidId(id));
    }
}
