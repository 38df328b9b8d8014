/*
 * Carries a single label name for a top-up product, read through a Lombok getter; isValid accepts
 * any name, null included.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class TopUpProductLabel extends DataModel {

    private static final long serialVersionUID = 555789686675729193L;

    /**
     * Package access, so code in the same package can also read it directly.
     */
    String name;

    public TopUpProductLabel() {}

    public TopUpProductLabel(String name) {
        this.name = name;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
