/*
 * Request body carrying the variant ids to delete alongside a separate selected-id list. Accessors
 * come from Lombok @Data, and isValid never rejects an instance.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class DeleteCartRequest extends DataModel {
    private static final long serialVersionUID = -7705660429725976453L;

    private List<Integer> variantIds;
    private List<Integer> selectedVariantIds;

    public DeleteCartRequest() {
    }

    public DeleteCartRequest(List<Integer> variantIds, List<Integer> selectedVariantIds) {
        this.variantIds = variantIds;
        this.selectedVariantIds = selectedVariantIds;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
