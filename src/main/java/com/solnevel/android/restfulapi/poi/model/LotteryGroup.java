/*
 * Data model pairing a group number with a ticket type, with Lombok generating accessors,
 * equality, toString and the empty constructor.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class LotteryGroup extends DataModel {
    private static final long serialVersionUID = 8807297011639105709L;

    int group;
    String ticketType;

    public LotteryGroup(int group, String ticketType) {
        this.group = group;
        this.ticketType = ticketType;
    }

    /**
     * Accepts every instance, including a null ticket type.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
