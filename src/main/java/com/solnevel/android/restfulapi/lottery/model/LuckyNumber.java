/*
 * Models a lucky-number record with an id, a birthday, a gender, and optional 4D and Toto number
 * lists. The same record is read from and posted to the lucky number endpoints in LotteryApiRx.
 * Lombok supplies getters, setters except for id, toString, and equality over all fields.
 */
package com.solnevel.android.restfulapi.lottery.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@Getter
@Setter
public class LuckyNumber extends DataModel {
    private static final long serialVersionUID = 9125611350188175493L;
    /**
     * id has a getter but no setter, so in this code only the full constructor assigns it.
     */
    @NonNull
    @Setter(AccessLevel.NONE)
    Integer id;
    @NonNull
    String birthday;
    @NonNull
    Integer gender;
    /**
     * The explicit name overrides the key that Jackson would otherwise derive from the field name.
     */
    @JsonProperty("numbers_4d")
    @Nullable
    List<String> numbers4d;
    @Nullable
    List<String> numbersToto;

    public LuckyNumber() {
    }

    /**
     * Throws NullPointerException with the given message if id, birthday or gender is null; either
     * number list may be null.
     */
    public LuckyNumber(@NonNull Integer id, @NonNull String birthday, @NonNull Integer gender, @Nullable List<String> numbers4d, @Nullable List<String> numbersToto) {
        Objects.requireNonNull(id, "id is marked non-null but is null");
        Objects.requireNonNull(birthday, "birthday is marked non-null but is null");
        Objects.requireNonNull(gender, "gender is marked non-null but is null");
        this.id = id;
        this.birthday = birthday;
        this.gender = gender;
        this.numbers4d = numbers4d;
        this.numbersToto = numbersToto;
    }

    public LuckyNumber(LuckyNumber l) {
        this.birthday = l.birthday;
        this.gender = l.gender;
        this.numbers4d = l.numbers4d;
        this.numbersToto = l.numbersToto;
    }

    /**
     * Requires a gender and a birthday that is neither null nor empty. id and the number lists are
     * not checked, so new LuckyNumber() is invalid until both are set through the setters.
     */
    @Override
    public boolean isValid() {
        return gender != null && !TextUtils.isEmpty(birthday);
    }
}
