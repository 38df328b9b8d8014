/*
 * Wraps a single code string as a DataModel whose isValid check always passes; Lombok supplies its
 * getter, toString and field-based equality, and there is no setter.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class WeChatBind extends DataModel {
    private static final long serialVersionUID = -7134753764253381027L;
    String code;

    public WeChatBind(String code) {
        this.code = code;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
