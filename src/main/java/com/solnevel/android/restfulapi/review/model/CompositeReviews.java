/*
 * Carries a page of reviews together with the business-line data shared by that page, as returned
 * by the review list calls.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class CompositeReviews extends DataModel {

    private static final long serialVersionUID = -9071205096796692230L;

    private List<Review> reviews;
    private BusinessLineData businessLineData;

    /**
     * Makes a shallow copy: both objects hold the same List instance, so adding to or removing
     * from one list changes the other.
     */
    public CompositeReviews(CompositeReviews compositeReviews) {
        this.reviews = compositeReviews.reviews;
        this.businessLineData = compositeReviews.businessLineData;
    }

    /**
     * Returns true even when reviews is null or empty, so callers still need to null-check the
     * list.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
