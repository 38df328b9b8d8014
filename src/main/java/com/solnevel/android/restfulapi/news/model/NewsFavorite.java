/*
 * Pairs a target id with a type code. The no-arg and id-only constructors set type to 11, and the
 * two-arg constructor lets the caller choose both values.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class NewsFavorite extends DataModel {
    private static final long serialVersionUID = 1205222522840322657L;
    private int type;
    private int targetId;

    public NewsFavorite() {
        this.type = 11;
    }

    public NewsFavorite(int type, int targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public NewsFavorite(int targetId) {
        this.type = 11;
        this.targetId = targetId;
    }

    @Override
    public boolean isValid() {
        // Always returns true, so any type and targetId, including 0, pass.
        return true;
    }
}
