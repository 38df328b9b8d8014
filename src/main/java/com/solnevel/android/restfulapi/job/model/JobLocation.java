/*
 * Holds a job location: place id, name, address, postal code and a checked flag. Lombok generates
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class JobLocation extends DataModel {
    private static final long serialVersionUID = -5574178839581907193L;

    String placeId;
    String name;
    String address;
    String postalCode;
    boolean checked;

    /**
     * Accepts every instance, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
