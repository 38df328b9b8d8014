/*
 * Models a named filter option whose children are more Filter objects, so options form a tree of
 * any depth.
 */
package com.solnevel.android.restfulapi.promotion.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = false)
public class Filter extends DataModel {
    private static final long serialVersionUID = 1061808652827694754L;

    private String key;
    private String name;
    private String paramKey;
    private List<Filter> children;

    /**
     * Written by hand, so Lombok generates no getter for this field; callers get the list passed
     * through DataModel.unmodifiableList.
     */
    public List<Filter> getChildren() {
        return DataModel.unmodifiableList(children);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Returns only the name, so a null name yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
