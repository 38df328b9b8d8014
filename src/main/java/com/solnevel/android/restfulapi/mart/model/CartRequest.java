/*
 * Request body for cart changes that carries one variant id and quantity plus the list of selected
 * variant ids. Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class CartRequest extends DataModel {
    private static final long serialVersionUID = 3846175664787385113L;

    private Integer variantId;
    private Integer quantity;
    private List<Integer> selectedVariantIds;

    public CartRequest() {
    }

    public CartRequest(Integer variantId, Integer quantity, List<Integer> selectedVariantIds) {
        this.variantId = variantId;
        this.quantity = quantity;
        this.selectedVariantIds = selectedVariantIds;
    }

    /**
     * Selection-only form: variantId and quantity stay null.
     */
    public CartRequest(List<Integer> selectedVariantIds) {
        this.selectedVariantIds = selectedVariantIds;
    }

    /**
     * Always reports valid, since no field is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
