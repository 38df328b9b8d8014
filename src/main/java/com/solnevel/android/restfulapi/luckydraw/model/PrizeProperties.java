/*
 * Holds extra prize properties, here only a price kept as a String, so no numeric conversion
 * happens in this class. isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PrizeProperties extends DataModel {
    private static final long serialVersionUID = 4189549719443459713L;
    private String price;

    public PrizeProperties() {
    }

    public PrizeProperties(String price) {
        this.price = price;
    }

    @Override
    public boolean isValid() {
        // Always true, even when price is null.
        return true;
    }
}
