/*
 * Groups filter options into five Filter lists: category, locations, levels, recommend and other.
 * Each list may hold Filters with nested children. The class is a Lombok @Data bean, and its
 * isValid always returns true.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class Filters extends DataModel {

    private static final long serialVersionUID = 8661430514589899575L;
    List<Filter> category;
    List<Filter> locations;
    List<Filter> levels;
    List<Filter> recommend;
    List<Filter> other;

    public Filters() {
    }

    public Filters(List<Filter> category, List<Filter> locations, List<Filter> levels, List<Filter> recommend, List<Filter> other) {
        this.category = category;
        this.locations = locations;
        this.levels = levels;
        this.recommend = recommend;
        this.other = other;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
