/*
 * Holds one suggestion entry: an id, a name, a type and type name, an icon, two Double values lat
 * and lng, and an address. Lombok @Data generates accessors, equals, hashCode and toString, and
 * isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.Setter;

@Data
public class Suggestion extends DataModel {
    private static final long serialVersionUID = -7777342725212667210L;

    Integer id;

    @Setter
    String name;

    @Setter
    Integer type;

    @Setter
    String typeName;

    String icon;

    /**
     * lat and lng are boxed Double, so a missing value stays null instead of becoming 0.0.
     */
    Double lat;

    Double lng;

    String address;

    public Suggestion(Integer id, String name, Integer type, String typeName, String icon, Double lat, Double lng, String address) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.typeName = typeName;
        this.icon = icon;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    public Suggestion() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
