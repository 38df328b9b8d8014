/*
 * One tracking parameter: key, value and generationType. isValid always returns true, so no field
 * is checked.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdditionalTrackParam extends DataModel
{
    private static final long serialVersionUID = -4649270997794155120L;

    private String key;
    private String value;

    /**
     * Primitive int, so it is 0 after the no-args constructor.
     */
    private int generationType;

    @Override
    public boolean isValid()
    {
        return true;
    }
}
