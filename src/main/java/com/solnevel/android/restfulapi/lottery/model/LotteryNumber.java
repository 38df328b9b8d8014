/*
 * Holds one set of picked lottery numbers, with an optional id and type plus ibet and won flags,
 * as a DataModel. Lombok supplies accessors, field-based equals and toString, and the hand-written
 * constructors cover the numbers-only, type and ibet combinations, a copy and an all-field form.
 */
package com.solnevel.android.restfulapi.lottery.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
public class LotteryNumber extends DataModel {
    private static final long serialVersionUID = 1844467456770929745L;

    @Nullable
    Integer id;
    @NonNull
    List<String> numbers;
    @Nullable
    Integer type;
    boolean ibet;
    boolean won;

    /**
     * Valid only when numbers holds at least one entry, so a null or empty list fails.
     */
    @Override
    public boolean isValid() {
        return numbers != null && numbers.size() > 0;
    }

    public LotteryNumber(List<String> numbers) {
        this.numbers = numbers;
    }

    /**
     * The int type is boxed into the Integer field, so this overload never leaves type null.
     */
    public LotteryNumber(List<String> numbers, int type) {
        this.numbers = numbers;
        this.type = type;
    }

    public LotteryNumber(List<String> numbers, boolean ibet) {
        this.numbers = numbers;
        this.ibet = ibet;
    }

    public LotteryNumber(List<String> numbers, int type, boolean ibet) {
        this.numbers = numbers;
        this.type = type;
        this.ibet = ibet;
    }

    public LotteryNumber(LotteryNumber lotteryNumber) {
        this.id = lotteryNumber.id;
        this.numbers = lotteryNumber.numbers;
        this.type = lotteryNumber.type;
        this.ibet = lotteryNumber.ibet;
        this.won = lotteryNumber.won;
    }

    /**
     * Only this constructor rejects a null numbers list; the shorter ones and the copy constructor
     * store whatever they are given.
     */
    public LotteryNumber(@Nullable Integer id, @NonNull List<String> numbers, @Nullable Integer type, boolean ibet, boolean won) {
        if (numbers == null) {
            throw new NullPointerException("numbers is marked non-null but is null");
        }
        this.id = id;
        this.numbers = numbers;
        this.type = type;
        this.ibet = ibet;
        this.won = won;
    }

    public void setType(@Nullable Integer type) {
        this.type = type;
    }
}
