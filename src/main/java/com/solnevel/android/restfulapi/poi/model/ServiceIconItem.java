/*
 * Carries one icon entry made of an id and three strings, with @Data-generated accessors and
 * equality; isValid accepts every instance, including one left empty by the no-argument
 * constructor.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.Data;

@Data
public class ServiceIconItem extends SimpleDataModel {

    private static final long serialVersionUID = -1960255591664931217L;

    private int id;

    private String name;

    private String icon;

    private String scheme;

    public ServiceIconItem(int id, String name, String icon, String scheme) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.scheme = scheme;
    }

    public ServiceIconItem() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
