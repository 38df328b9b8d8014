/*
 * Wraps the name of one top-up product label, with Lombok supplying its getter, equality, string
 * form and both constructors.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TopUpProductLabel extends DataModel {

    private static final long serialVersionUID = 555789686675729193L;

    String name;

    /**
     * Returns true for any name, null included.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
