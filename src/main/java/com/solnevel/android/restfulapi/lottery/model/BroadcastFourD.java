/*
 * Holds one live 4D draw broadcast: the draw id and status, the drawIn and drawAt values, the
 * numbers revealed so far, and the next and last number indexes. Callers read values through
 * Lombok getters. There are no setters, so fields are set only by the constructors, and the
 * no-argument constructor leaves every field null.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class BroadcastFourD extends DataModel {
    private static final long serialVersionUID = -207053519615102208L;
    Integer drawId;
    Integer status;
    Long drawIn;
    Long drawAt;
    List<String> numbers;
    Integer participantCount;
    Integer nextNumberIndex;
    Integer lastNumberIndex;
    String description;

    public BroadcastFourD() {
    }

    public BroadcastFourD(Integer drawId, Integer status, Long drawIn, Long drawAt, List<String> numbers, Integer participantCount, Integer nextNumberIndex, Integer lastNumberIndex, String description) {
        this.drawId = drawId;
        this.status = status;
        this.drawIn = drawIn;
        this.drawAt = drawAt;
        this.numbers = numbers;
        this.participantCount = participantCount;
        this.nextNumberIndex = nextNumberIndex;
        this.lastNumberIndex = lastNumberIndex;
        this.description = description;
    }

    /**
     * This is a shallow copy: the numbers list is shared with the source, so a change to that list
     * shows in both objects.
     */
    public BroadcastFourD(BroadcastFourD b) {
        this.drawId = b.drawId;
        this.status = b.status;
        this.drawIn = b.drawIn;
        this.drawAt = b.drawAt;
        this.numbers = b.numbers;
        this.participantCount = b.participantCount;
        this.nextNumberIndex = b.nextNumberIndex;
        this.lastNumberIndex = b.lastNumberIndex;
        this.description = b.description;
    }

    // Only the draw id, status and number indexes take part in equality.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BroadcastFourD that = (BroadcastFourD) o;
        return Objects.equals(drawId, that.drawId)
                && Objects.equals(status, that.status)
                && Objects.equals(nextNumberIndex, that.nextNumberIndex)
                && Objects.equals(lastNumberIndex, that.lastNumberIndex);
    }

    /**
     * Hashes the same four fields that equals compares, with a null field counting as 0. For
     * drawId 5, status 1, nextNumberIndex 2 and lastNumberIndex 1 it gives ((5*31+1)*31+2)*31+1 =
     * 149979.
     */
    @Override
    public int hashCode() {
        int result = drawId != null ? drawId.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (nextNumberIndex != null ? nextNumberIndex.hashCode() : 0);
        result = 31 * result + (lastNumberIndex != null ? lastNumberIndex.hashCode() : 0);
        return result;
    }

    /**
     * Accepts every instance, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
