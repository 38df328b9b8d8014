/*
 * Holds name, icon and scheme strings for one entry as a Lombok @Data bean. Both constructors only
 * assign fields, leaving all three null when none are given, and isValid returns true regardless
 * of content.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class HomeServiceIndexConfig extends DataModel {

    private static final long serialVersionUID = 4022197794453330748L;
    private String name;
    private String icon;
    private String scheme;

    public HomeServiceIndexConfig() {
    }

    public HomeServiceIndexConfig(String name, String icon, String scheme) {
        this.name = name;
        this.icon = icon;
        this.scheme = scheme;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
