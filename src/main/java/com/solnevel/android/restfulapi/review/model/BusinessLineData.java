/*
 * Holds the business-line extras attached to a review list or detail: a scheme, content text and a
 * highlight id. Lombok generates the accessors, equality and both constructors.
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
public class BusinessLineData extends DataModel {

    private static final long serialVersionUID = 8774784746751335092L;
    private String scheme;
    private String content;
    private int highlightId;

    /**
     * Always returns true, so any instance, including one whose fields are all null or zero,
     * passes the DataModel validity check.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
