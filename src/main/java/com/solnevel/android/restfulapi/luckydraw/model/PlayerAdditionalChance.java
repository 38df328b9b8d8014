/*
 * Records one extra source of chances: an int source code, a string id, and the counts chances,
 * chancesUsed and chancesMax. PlayerChance subtracts the last three to find what remains for a
 * source.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PlayerAdditionalChance extends DataModel {
    private static final long serialVersionUID = -565809537251018648L;

    /**
     * PlayerChance's helpers look only for source values 1 and 2.
     */
    private int chanceSource;
    private String chanceId;
    private int chances;
    private int chancesUsed;
    private int chancesMax;

    public PlayerAdditionalChance(){}

    public PlayerAdditionalChance(int chanceSource, String chanceId, int chances,int chancesUsed, int chancesMax) {
        this.chanceSource = chanceSource;
        this.chanceId = chanceId;
        this.chances = chances;
        this.chancesUsed = chancesUsed;
        this.chancesMax = chancesMax;
    }

    @Override
    public boolean isValid() {
        // Always true, whatever the counts hold.
        return true;
    }
}
