/*
 * Longitude and latitude pair stored as boxed Doubles in package-private fields, with Lombok
 * accessors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Coordinate extends DataModel {

    private static final long serialVersionUID = 3343885660371372971L;

    Double longitude;
    Double latitude;

    /**
     * Always true: neither value is checked for null or for range.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
