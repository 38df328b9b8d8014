/*
 * Holds the player's chances as the count left plus a list of additional-chance entries. Two
 * helpers scan that list for the first entry with source 2 or source 1. For that entry they return
 * chancesMax minus chances minus chancesUsed. They return 0 when the list is null, empty or has no
 * such entry.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class PlayerChance extends DataModel {
    private static final long serialVersionUID = 8022399280081279012L;

    private int left;
    private List<PlayerAdditionalChance> additionalChances;

    public PlayerChance(){}

    // Remaining chances of the first additional chance whose source is 2, or 0 if there is none
    public int getSource2ChancesLeft(){
        // A null list, as the no-arg constructor leaves it, skips the loop and falls through to 0.
        if(additionalChances != null && !additionalChances.isEmpty()){
            for(PlayerAdditionalChance chance : additionalChances){
                // Only the first matching entry counts; a later entry with the same source is
                // ignored.
                if (chance.getChanceSource() == 2){
                    // With chancesMax 5, chances 1 and chancesUsed 2 this returns 2. Nothing
                    // clamps the result, so when chances plus chancesUsed exceed chancesMax the
                    // count is negative.
                    return chance.getChancesMax() - chance.getChances() - chance.getChancesUsed();
                }
            }
        }
        return 0;
    }

    // Remaining chances of the first additional chance whose source is 1, or 0 if there is none
    public int getSource1ChancesLeft(){
        if(additionalChances != null && !additionalChances.isEmpty()){
            for(PlayerAdditionalChance chance : additionalChances){
                // This follows the same rule as the source-2 helper: chancesMax 3, chances 0 and
                // chancesUsed 3 give 0.
                if (chance.getChanceSource() == 1){
                    return chance.getChancesMax() - chance.getChances() - chance.getChancesUsed();
                }
            }
        }
        return 0;
    }

    public PlayerChance(int left, List<PlayerAdditionalChance> additionalChances) {
        this.left = left;
        this.additionalChances = additionalChances;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
