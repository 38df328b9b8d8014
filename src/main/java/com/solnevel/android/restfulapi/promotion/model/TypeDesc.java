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
    // Read by the place cards' price label (app/view/PromotionText), one pair per promotion code.
    private Double percentage;
    private Double discountPercentage;
    private Double decimalValue;
    private Double minPrice;
    private Double maxPrice;
    private Double amount;
    private boolean newCustomerOnly;
    private Integer buyQuantity;
    private Integer getQuantity;
    private Integer minSpend;
    private Integer minItems;

    @Override
    public boolean isValid() {
        return true;
    }
}
