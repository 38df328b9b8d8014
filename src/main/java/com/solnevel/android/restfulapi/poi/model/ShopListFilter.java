/*
 * Pairs two string lists, categories and levels, as one filter value with @Data-generated
 * accessors and equality; isValid accepts any state.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class ShopListFilter extends DataModel {

    private static final long serialVersionUID = -4695185174896314656L;

    List<String> categories;

    List<String> levels;

    /**
     * Both lists are kept by reference.
     */
    public ShopListFilter(List<String> categories, List<String> levels) {
        this.categories = categories;
        this.levels = levels;
    }

    public ShopListFilter() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
