/*
 * Holds a favorite request's type and target id, with Lombok generating accessors, equals,
 * hashCode and toString; instances are built empty, from both values, or copied from another.
 */
package com.solnevel.android.restfulapi.buynsell.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class FavoriteRequest extends DataModel {
    private static final long serialVersionUID = -279592769417586614L;
    Integer type;
    Integer targetId;

    public FavoriteRequest() {
    }

    public FavoriteRequest(Integer type, Integer targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public FavoriteRequest(FavoriteRequest favoriteRequest) {
        this.type = favoriteRequest.type;
        this.targetId = favoriteRequest.targetId;
    }

    @Override
    public boolean isValid() {
        // Every instance passes validation, even with both fields null.
        return true;
    }
}
