/*
 * Holds an address record (id, name, block, street, postal, lat, lng and a full address string) as
 * a serializable DataModel with Lombok getters, toString, own-field equality and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class PostalAddress extends DataModel {

    private static final long serialVersionUID = -6153552023610246421L;

    Integer id;

    String name;

    String block;

    String street;

    String postal;

    /**
     * Boxed Double, so lat and lng may stay null, and isValid does not reject that.
     */
    Double lat;

    Double lng;

    String address;

    @Override
    public boolean isValid() {
        return true;
    }
}
