/*
 * Records a set of filter choices. The location is a SelectedLocationFilter, level and recommend
 * choices are Integer-to-Boolean maps, category and detail-category choices are Filter lists, and
 * one further choice is an Integer. Each of the first four choices has a String sub field stored
 * next to it.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class FilterSave extends DataModel {
    private static final long serialVersionUID = -794109874806569713L;
    private SelectedLocationFilter selectedLocation;
    private String locationSub;
    private Map<Integer, Boolean> selectedLevel;
    private String levelSub;
    private List<Filter> selectedCategory;
    private String categorySub;
    private List<Filter> selectedDetailCategory;
    private String detailCategorySub;
    private Map<Integer, Boolean> selectedRecommend;
    private Integer selectedOther;

    /**
     * Stores the passed map and list references directly without copying, so later changes the
     * caller makes to them show up in this object.
     */
    public FilterSave(SelectedLocationFilter selectedLocation, String locationSub, Map<Integer, Boolean> selectedLevel, String levelSub, List<Filter> selectedCategory, String categorySub, List<Filter> selectedDetailCategory, String detailCategorySub, Map<Integer, Boolean> selectedRecommend, Integer selectedOther) {
        this.selectedLocation = selectedLocation;
        this.locationSub = locationSub;
        this.selectedLevel = selectedLevel;
        this.levelSub = levelSub;
        this.selectedCategory = selectedCategory;
        this.categorySub = categorySub;
        this.selectedDetailCategory = selectedDetailCategory;
        this.detailCategorySub = detailCategorySub;
        this.selectedRecommend = selectedRecommend;
        this.selectedOther = selectedOther;
    }

    public FilterSave() {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
