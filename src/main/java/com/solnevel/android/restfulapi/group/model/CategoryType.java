/*
 * Category type with an id, display type and name, kept in private boxed fields that are exposed
 * only through getters.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@EqualsAndHashCode
@NoArgsConstructor
public class CategoryType extends SimpleDataModel {
    private static final long serialVersionUID = -8428264521593241737L;
    private Integer id;
    private Integer displayType;
    private String name;

    public CategoryType(CategoryType categoryType) {
        this.id = categoryType.id;
        this.displayType = categoryType.displayType;
        this.name = categoryType.name;
    }

    public CategoryType(Integer id, Integer displayType, String name) {
        this.id = id;
        this.displayType = displayType;
        this.name = name;
    }

    /**
     * Always returns true, so even an instance from the no-arg constructor, with every field null,
     * counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Prints null for any field that was never set.
     */
    @Override
    public String toString() {
        return "CategoryType(id=" + this.getId() + ", displayType=" + this.getDisplayType() + ", name=" + this.getName() + ")";
    }
}
