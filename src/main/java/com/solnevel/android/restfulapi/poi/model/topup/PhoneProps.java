/*
 * Wraps a single country id. As an int it reads 0 until set, and isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PhoneProps extends DataModel {
    private static final long serialVersionUID = 1666299035663663981L;

    private int countryId;

    @Override
    public boolean isValid() {
        return true;
    }
}
