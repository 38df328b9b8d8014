/*
 * Read-only price table row pairing an item label with its price, both kept as text, so no numeric
 * parsing or formatting happens here.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Price table item
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class PriceTable extends SimpleDataModel {
    private static final long serialVersionUID = -4281082155439425879L;
    /**
     * Constructor arguments follow declaration order: item first, then price.
     */
    private String item;
    private String price;

    @Override
    public boolean isValid() {
        return true;
    }
}
