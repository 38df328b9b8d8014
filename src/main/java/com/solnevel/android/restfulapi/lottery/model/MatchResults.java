/*
 * Holds one match result, with a draw string, an integer prize and a number list, as a DataModel
 * that isValid accepts unconditionally.
 */
package com.solnevel.android.restfulapi.lottery.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class MatchResults extends DataModel {
    private static final long serialVersionUID = 5072575779115941823L;
    @Nullable
    String draw;
    @Nullable
    Integer prize;
    @Nullable
    List<String> numbers;


    /**
     * Shallow copy: the numbers list is the same object as in matchResults, so edits to one show
     * in both.
     */
    public MatchResults(MatchResults matchResults) {
        this.draw = matchResults.draw;
        this.prize = matchResults.prize;
        this.numbers = matchResults.numbers;
    }
    @Override
    public boolean isValid() {
        return true;
    }
}
