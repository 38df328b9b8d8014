/*
 * Pairs an integer code with a TypeDesc as a DataModel. Lombok generates getCode, getDesc, both
 * constructors (the all-args one taking code then desc), toString, and equals/hashCode over these
 * two fields only.
 */
package com.solnevel.android.restfulapi.promotion.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class PromotionType extends DataModel {
    private static final long serialVersionUID = -1032595744898517628L;

    private int code;
    private TypeDesc desc;

    @Override
    public boolean isValid() {
        return true;
    }

}
