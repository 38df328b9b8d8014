/*
 * Wraps the single code string of a WeChat bind model, read through a Lombok getter.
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
@NoArgsConstructor
@AllArgsConstructor
public class WeChatBind extends DataModel {
    private static final long serialVersionUID = -7134753764253381027L;
    String code;

    @Override
    public boolean isValid() {
        return true;
    }
}
