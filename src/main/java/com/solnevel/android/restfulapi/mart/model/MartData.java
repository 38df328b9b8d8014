/*
 * Groups two ShopProduct lists, regular products and ticket products. Lombok @Data supplies the
 * accessors, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class MartData extends DataModel {
    private static final long serialVersionUID = 2647243808253933534L;

    private List<ShopProduct> products;
    private List<ShopProduct> ticketProducts;

    public MartData() {
    }

    /**
     * Stores both list references as passed, so later changes the caller makes stay visible here.
     */
    public MartData(List<ShopProduct> products, List<ShopProduct> ticketProducts) {
        this.products = products;
        this.ticketProducts = ticketProducts;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
