/*
 * Describes a goal reward as immutable values: its type, amount, title and progress counts. Lombok
 * supplies getters, toString and field-only equality, and the no-arg constructor leaves numbers at
 * zero and the title null.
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
public class GoalReward extends DataModel {
    private static final long serialVersionUID = 92600789014805173L;

    private int rewardType;
    private double rewardAmount;
    private String title;
    private int goalCurrent;
    /**
     * Nothing ties goalCurrent to goalTotal, so a current count above the total, or a zero total,
     * is accepted.
     */
    private int goalTotal;

    public GoalReward(int rewardType, double rewardAmount, String title, int goalCurrent, int goalTotal) {
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.title = title;
        this.goalCurrent = goalCurrent;
        this.goalTotal = goalTotal;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
