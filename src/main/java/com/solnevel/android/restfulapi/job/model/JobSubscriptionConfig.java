/*
 * Holds job subscription settings: subcategories, an optional employment type, an int status and
 * an initialized flag. Lombok generates accessors, equality and constructors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class JobSubscriptionConfig extends DataModel {
    private static final long serialVersionUID = 4061047592293520240L;

    /**
     * Null after the no-args constructor, unlike the lists in JobPost.
     */
    private List<JobSubCategory> subCategories;
    private Integer employmentType;
    private int status;
    private boolean initialized;

    @Override
    public boolean isValid() {
        return true;
    }
}
