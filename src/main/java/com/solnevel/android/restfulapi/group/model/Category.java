/*
 * Category model holding a nullable id, name, selection flag and display type. The fields have
 * getters but no setters, so their values are set only through the constructors.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@EqualsAndHashCode
@NoArgsConstructor
public class Category extends DataModel {
    private static final long serialVersionUID = -3654600742958991684L;

    Integer id;
    String name;
    Boolean selected;
    Integer displayType;

    /**
     * Copies all four fields; they are boxed values or strings, which cannot be changed in place,
     * so the copy is independent of its source.
     */
    public Category(Category category) {
        this.id = category.id;
        this.name = category.name;
        this.selected = category.selected;
        this.displayType = category.displayType;
    }

    public Category(Integer id, String name, Boolean selected, Integer displayType) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.displayType = displayType;
    }

    /**
     * Valid whenever id is set; name, selected and displayType may all be null.
     */
    @Override
    public boolean isValid() {
        return (id != null);
    }

    @Override
    public String toString() {
        return "Category(id=" + this.getId() + ", name=" + this.getName() + ", selected=" + this.getSelected() + ", displayType=" + this.getDisplayType() + ")";
    }
}
