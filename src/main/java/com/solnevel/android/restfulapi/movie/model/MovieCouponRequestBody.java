/*
 * Holds a request body with one int session number. Lombok generates its getter, string form and
 * equality; equality compares only this class's field and ignores DataModel state.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class MovieCouponRequestBody extends DataModel {
    private static final long serialVersionUID = -2896649307877981685L;

    private int sessionId;

    /**
     * There is no setter, so sessionId stays 0 unless the int constructor is used.
     */
    public MovieCouponRequestBody() {
    }

    public MovieCouponRequestBody(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns true whatever sessionId holds, including 0.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
