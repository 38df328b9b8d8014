/*
 * Holds a numeric status and a message. The status is a primitive, so it stays 0 until set, and
 * isValid returns true for every instance.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FixPayNowOrderResult extends DataModel {
    private static final long serialVersionUID = 7359434728896784707L;

    private int status;
    private String msg;

    @Override
    public boolean isValid() {
        return true;
    }
}
