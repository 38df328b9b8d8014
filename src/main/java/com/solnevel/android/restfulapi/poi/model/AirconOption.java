/*
 * One selectable aircon option with an id, display name, icon, price and description. @Data adds
 * accessors, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

public @Data
class AirconOption extends DataModel {

    private static final long serialVersionUID = -2909803746872438164L;
    private int id;
    private String name;
    private String icon;
    private double price;
    private String desc;

    public AirconOption() {
    }

    public AirconOption(int id, String name, String icon, double price, String desc) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.price = price;
        this.desc = desc;
    }

    /**
     * Always reports valid, and no field is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
