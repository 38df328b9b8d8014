/*
 * Data model for one winning record: group, draw time and id, ticket type, amount and a latest
 * flag, with Lombok supplying accessors, equality and the empty constructor.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 中奖纪录
 */
@Data
@NoArgsConstructor
public class LotteryWinningHistory extends DataModel {
    private static final long serialVersionUID = -3790477286151214902L;

    int group;
    long drawAt;
    int drawId;
    String ticketType;
    double amount;
    boolean latest;

    /**
     * Arguments follow field order, and group and drawId are both ints, so passing them swapped
     * still compiles.
     */
    public LotteryWinningHistory(int group, long drawAt, int drawId, String ticketType, double amount, boolean latest) {
        this.group = group;
        this.drawAt = drawAt;
        this.drawId = drawId;
        this.ticketType = ticketType;
        this.amount = amount;
        this.latest = latest;
    }

    /**
     * Every instance passes, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
