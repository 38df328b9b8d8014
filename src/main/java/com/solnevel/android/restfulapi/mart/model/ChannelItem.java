/*
 * Holds one cart line for a product variant: title, cover image, stock, status and price fields
 * read from JSON, plus client-side state that Jackson skips. Lombok @Data generates the accessors.
 * getVariantId is written out by hand and returns the same field.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.Data;

@Data
public class ChannelItem extends DataModel {
    private static final long serialVersionUID = 8319810637690354654L;

    private String title;
    private Image cover;
    private int quantity;
    private int status;
    private double origPrice;
    private double salePrice;
    private int limitedQuantity;
    private int variantId;
    private int productId;
    private List<Object> specs;

    @JsonIgnore
    private int channelIndex;
    @JsonIgnore
    private boolean normalChecked;
    @JsonIgnore
    private boolean editChecked;

    public ChannelItem() {
    }

    public int getVariantId() {
        return variantId;
    }

    /**
     * Sets every field, including the three ignored ones, and stores specs by reference.
     */
    public ChannelItem(String title, Image cover, int quantity, int status, double origPrice, double salePrice,
                       int limitedQuantity, int variantId, int productId, List<Object> specs, int channelIndex,
                       boolean normalChecked, boolean editChecked) {
        this.title = title;
        this.cover = cover;
        this.quantity = quantity;
        this.status = status;
        this.origPrice = origPrice;
        this.salePrice = salePrice;
        this.limitedQuantity = limitedQuantity;
        this.variantId = variantId;
        this.productId = productId;
        this.specs = specs;
        this.channelIndex = channelIndex;
        this.normalChecked = normalChecked;
        this.editChecked = editChecked;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
