/*
 * Pairs a status code with an optional GoalReward, and its equality compares both, deep through
 * GoalReward's own field-based equals.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
public class GoalRewardResult extends DataModel {
    private static final long serialVersionUID = -2702805652456406133L;

    private int status;
    /**
     * Nothing requires it to be non-null: isValid returns true for a null reward.
     */
    private GoalReward reward;

    public GoalRewardResult(int status, GoalReward reward) {
        this.status = status;
        this.reward = reward;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
