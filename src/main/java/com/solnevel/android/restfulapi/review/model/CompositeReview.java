/*
 * Pairs one Review with optional business-line data. The copy constructor lets callers duplicate
 * an instance, and isValid rejects an instance that has no review.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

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
public class CompositeReview extends DataModel {
    private static final long serialVersionUID = -250487627909853011L;

    Review review;
    BusinessLineData businessLineData;

    /**
     * Makes a shallow copy: the new object shares the same Review and BusinessLineData references,
     * so mutating either one shows in both copies, and a null argument throws
     * NullPointerException.
     */
    public CompositeReview(CompositeReview compositeReview) {
        this.review = compositeReview.review;
        this.businessLineData = compositeReview.businessLineData;
    }

    /**
     * Valid only when a review is present, while businessLineData may be null.
     */
    @Override
    public boolean isValid() {
        return review != null;
    }
}
