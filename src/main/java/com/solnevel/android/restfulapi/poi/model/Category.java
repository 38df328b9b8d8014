/*
 * Category tree node holding an id, a name and child categories of the same type, so a whole
 * hierarchy nests in one object.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

public @Data
class Category extends DataModel {

    private static final long serialVersionUID = 8851715304848994313L;
    Integer id;
    String name;
    /**
     * Null or empty means no children. The generated equals, hashCode and toString recurse through
     * this list.
     */
    List<Category> children;

    public Category() {
    }

    public Category(Integer id, String name, List<Category> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
