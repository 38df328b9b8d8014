/*
 * Holds a place id, name, address and postal code, matching JobLocation without its checked flag.
 * Lombok generates accessors and equality, and isValid accepts any instance.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Location extends DataModel {
    private static final long serialVersionUID = 2683878950344418596L;

    String placeId;
    String name;
    String address;
    String postalCode;

    @Override
    public boolean isValid() {
        return true;
    }
}
