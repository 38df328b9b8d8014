/*
 * Wraps a single code string, which can be set only through the constructor because Lombok
 * generates getters but no setters.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
public class GoalCode extends DataModel {
    private static final long serialVersionUID = 2528585582616592652L;

    private String code;

    public GoalCode(String code) {
        this.code = code;
    }

    /**
     * Passes even when the code is null or empty.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
