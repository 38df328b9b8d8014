/*
 * Holds one prize tier as nullable fields, any of which may be absent, with Lombok generating
 * getters, setters, equals, hashCode and toString; equality ignores superclass state.
 */
package com.solnevel.android.restfulapi.lottery.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Prize extends DataModel
{
    private static final long serialVersionUID = 5542018280546066086L;

    @Nullable
    String name;
    @Nullable
    Integer count;
    @Nullable
    Integer amount;
    @Nullable
    List<String> numbers;

    public Prize() {}

    public Prize(@Nullable String name, @Nullable Integer count, @Nullable Integer amount, @Nullable List<String> numbers) {
        this.name = name;
        this.count = count;
        this.amount = amount;
        this.numbers = numbers;
    }

    /**
     * Copies field references, so the copy shares the same numbers list as its source; a null
     * argument throws NullPointerException.
     */
    public Prize(Prize prize) {
        this.name = prize.name;
        this.count = prize.count;
        this.amount = prize.amount;
        this.numbers = prize.numbers;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
