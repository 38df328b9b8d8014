/*
 * Carries LinkedIn authorization results: an auth code, a state value, and error and error
 * description strings. Lombok generates accessors, equality and both constructors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LinkedInParam extends DataModel {
    private static final long serialVersionUID = -4513049265421397949L;

    String authCode;
    String state;
    String error;
    String errorDescription;

    @Override
    public boolean isValid() {
        return true;
    }
}
