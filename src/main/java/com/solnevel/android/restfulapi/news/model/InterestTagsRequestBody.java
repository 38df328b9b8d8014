/*
 * Wraps a list of TagId entries, each holding just a numeric id, so no name or selection flag
 * travels with it; both classes get Lombok accessors and field-only equality.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class InterestTagsRequestBody extends DataModel
{
    private static final long serialVersionUID = -3042895922852105528L;

    public InterestTagsRequestBody() {}

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public InterestTagsRequestBody(List<TagId> interestTags) {
        this.interestTags = interestTags;
    }

    private List<TagId> interestTags;

    @Override
    public boolean isValid() {
        return true;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class TagId extends DataModel {
        private static final long serialVersionUID = 380783916142971762L;

        public TagId() {}

        public TagId(int id) {
            this.id = id;
        }

        private int id;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
