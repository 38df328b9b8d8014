/*
 * Describes one entry with a numeric id, type and default operator id, a title, an icon and nested
 * PhoneProps. Lombok's equals compares only these fields and not inherited DataModel state, and
 * isValid always returns true.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TopUpEntry extends DataModel {
    private static final long serialVersionUID = -1580557319654772462L;

    private int id;
    private int type;
    private String title;
    private String icon;
    private int defaultOperatorId;
    private PhoneProps phoneProps;

    @Override
    public boolean isValid() {
        return true;
    }
}
