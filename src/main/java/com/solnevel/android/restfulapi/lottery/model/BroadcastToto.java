/*
 * Holds one Toto draw broadcast: the draw id and status, the drawIn and drawAt values, the drawn
 * numbers and a description, all read through Lombok getters. The no-argument constructor leaves
 * every field null.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class BroadcastToto extends DataModel {
    private static final long serialVersionUID = -5325619945986380009L;
    Integer drawId;
    Integer status;
    Long drawIn;
    Long drawAt;
    List<String> numbers;
    String description;

    public BroadcastToto() {
    }

    public BroadcastToto(Integer drawId, Integer status, Long drawIn, Long drawAt, List<String> numbers, String description) {
        this.drawId = drawId;
        this.status = status;
        this.drawIn = drawIn;
        this.drawAt = drawAt;
        this.numbers = numbers;
        this.description = description;
    }

    /**
     * This is a shallow copy: the copy shares the source's numbers list rather than copying it.
     */
    public BroadcastToto(BroadcastToto b) {
        this.drawId = b.drawId;
        this.status = b.status;
        this.drawIn = b.drawIn;
        this.drawAt = b.drawAt;
        this.numbers = b.numbers;
        this.description = b.description;
    }

    // Only the draw id, status and numbers take part in equality.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BroadcastToto that = (BroadcastToto) o;
        return Objects.equals(drawId, that.drawId)
                && Objects.equals(status, that.status)
                && Objects.equals(numbers, that.numbers);
    }

    /**
     * Matches equals by hashing drawId, status and numbers in that order with a multiplier of 31
     * and null counted as 0. Lists with equal elements in the same order therefore hash alike.
     */
    @Override
    public int hashCode() {
        int result = drawId != null ? drawId.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (numbers != null ? numbers.hashCode() : 0);
        return result;
    }

    /**
     * Always valid, because no field is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
