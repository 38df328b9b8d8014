/*
 * Holds a named discount with its list of detail lines. Lombok generates the accessors, equality
 * and both constructors, and isValid accepts every instance without checking any field.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DiscountContent extends DataModel {
    private static final long serialVersionUID = 5002890546708062631L;

    String name;
    List<String> discountDetails;

    @Override
    public boolean isValid() {
        return true;
    }
}
