/*
 * Holds the five values of a goal-achievement request, set together by the constructor or one at a
 * time through Lombok's generated setters. Equality and the hash code use only these fields, not
 * any state in DataModel.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
public class GoalAchieveRequestBody extends DataModel {
    private static final long serialVersionUID = 5507132147951098044L;

    private int goalId;
    private String targetIdentity;
    private String code;
    private String key;
    private long timestamp;

    public GoalAchieveRequestBody(int goalId, String targetIdentity, String code, String key, long timestamp) {
        this.goalId = goalId;
        this.targetIdentity = targetIdentity;
        this.code = code;
        this.key = key;
        this.timestamp = timestamp;
    }

    /**
     * Always returns true, so a body with a null code or key, or a zero timestamp, still passes
     * validation.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
