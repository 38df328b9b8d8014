package com.solnevel.android.restfulapi.promotion.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Details of a promotion type (PromotionType.desc): the discount values a business card label
 * shows. Which fields are set depends on the promotion code.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TypeDesc extends DataModel {
    private static final long serialVersionUID = 1L;

    private Double discountPercent;
    private Double maxDiscountPercent;
    private Double discountAmount;
    private boolean fromPrice;
    private Double lowestPrice;
    private Integer buyCount;
    private Integer discountCount;
    private Integer eachBuyCount;
    private Integer eachCount;
    private Double reducePrice;
    private Double usualPrice;

    @Override
    public boolean isValid() {
        return true;
    }
}
