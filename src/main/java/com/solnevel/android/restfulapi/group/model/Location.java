/*
 * Describes a place by type, name, related id, address, coordinates, selection flag and id. Every
 * field is a nullable wrapper or String. Only lat and lng can change after construction, through
 * their setters. Validity requires a non-null, positive type.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Location extends DataModel {

    private static final long serialVersionUID = -1913229974634801820L;
    Integer type;
    String name;
    String relatedId;
    String address;
    Double lat;
    Double lng;
    Boolean selected;
    Integer id;

    public Location() {}

    public Location(Integer type, String name, String relatedId, String address, Double lat, Double lng, Boolean selected, Integer id) {
        this.type = type;
        this.name = name;
        this.relatedId = relatedId;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.selected = selected;
        this.id = id;
    }

    /**
     * Field-by-field copy. Every field holds an immutable Integer, String, Double or Boolean, so
     * the copy shares nothing changeable with other.
     */
    public Location(Location other) {
        this.type = other.type;
        this.name = other.name;
        this.relatedId = other.relatedId;
        this.address = other.address;
        this.lat = other.lat;
        this.lng = other.lng;
        this.selected = other.selected;
        this.id = other.id;
    }

    /**
     * The coordinates are the only mutable state. lat and lng are set separately, so one can be
     * updated while the other keeps its old value.
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public boolean isValid() {
        // The null check must run first, because type > 0 unboxes the Integer and would throw
        // NullPointerException on null. For example, null or 0 gives false and 3 gives true.
        return type != null && type > 0;
    }
}
