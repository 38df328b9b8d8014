package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * One product line of a mart order: the product, its price and the quantity bought.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ShopProduct extends DataModel {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private double price;
    private int quantity;
    private String title;
    private double salePrice;
    private Image image;
}
