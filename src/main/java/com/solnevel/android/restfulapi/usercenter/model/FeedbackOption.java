/*
 * One selectable feedback option that pairs a numeric code with display text, as a DataModel with
 * Lombok accessors and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FeedbackOption extends DataModel {
    private static final long serialVersionUID = -3154849704584713296L;
    private int code;
    private String content;
    /**
     * Jackson skips this flag when reading or writing JSON, so it is local state and stays at its
     * default false when built from JSON.
     */
    @JsonIgnore
    private boolean selected;

    @Override
    public boolean isValid() {
        return true;
    }
}
