/*
 * Pairs a promotion type with a price and an int media type, as a plain Lombok data holder.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Props extends DataModel {

    private static final long serialVersionUID = -4710434865709832343L;

    private PromotionType type;
    private double price;
    private int mediaType;


    @Override
    public boolean isValid() {
        // Always true, so a Props with a null type still counts as valid.
        return true;
    }
}
