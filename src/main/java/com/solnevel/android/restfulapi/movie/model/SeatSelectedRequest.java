/*
 * Holds a seat-selection request made of a session id and two string lists, one of seat ids and
 * one of seat numbers. The lists are stored by reference from the constructor and exposed through
 * Lombok getters.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SeatSelectedRequest extends DataModel {
    private static final long serialVersionUID = 7131741563468884055L;

    private String sessionId;
    private List<String> seatIds;
    private List<String> seatNumbers;

    public SeatSelectedRequest() {
    }

    /**
     * Neither list is copied or checked, so a null list stays null.
     */
    public SeatSelectedRequest(String sessionId, List<String> seatIds, List<String> seatNumbers) {
        this.sessionId = sessionId;
        this.seatIds = seatIds;
        this.seatNumbers = seatNumbers;
    }

    /**
     * Returns true without looking at the lists.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
