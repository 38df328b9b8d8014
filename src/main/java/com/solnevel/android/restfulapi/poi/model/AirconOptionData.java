/*
 * Groups AirconOption items under a title, forming one option section such as the type or service
 * lists that AirconConfig holds.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

public @Data
class AirconOptionData extends DataModel {

    private static final long serialVersionUID = 8050102179728217337L;
    private String title;
    private List<AirconOption> items;

    public AirconOptionData() {
    }

    public AirconOptionData(String title, List<AirconOption> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Returns true without checking the title or items.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
