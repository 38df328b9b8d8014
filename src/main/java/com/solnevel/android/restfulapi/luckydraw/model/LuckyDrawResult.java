/*
 * Wraps the outcome of a draw call: an int status, the player's chances and a prize result.
 * isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class LuckyDrawResult extends DataModel {
    private static final long serialVersionUID = -197698322674962632L;
    private int status;
    private PlayerChance chances;
    private PrizeResult prizeResult;

    public LuckyDrawResult(){}

    public LuckyDrawResult(int status, PlayerChance chances, PrizeResult prizeResult) {
        this.status = status;
        this.chances = chances;
        this.prizeResult = prizeResult;
    }

    @Override
    public boolean isValid() {
        // Always true, including when prizeResult or chances is null.
        return true;
    }
}
