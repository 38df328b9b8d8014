/*
 * Read-only operator details, a tel code and a country icon string, set only through the all-args
 * constructor (telCode first) or left null.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class ProductOperatorInfo extends DataModel {
    private static final long serialVersionUID = -640634084223824212L;
    private String telCode;
    private String countryIcon;

    /**
     * Never rejects, even with both fields null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
