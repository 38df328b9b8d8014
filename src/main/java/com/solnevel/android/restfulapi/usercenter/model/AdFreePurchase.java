/*
 * Carries a purchase token, product id and package name as a DataModel with Lombok accessors and
 * constructors. isValid accepts every instance, even one whose fields are all null.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdFreePurchase extends DataModel {
    private static final long serialVersionUID = -691540591901236519L;
    private String token;
    private String productId;
    private String packageName;

    @Override
    public boolean isValid() {
        return true;
    }
}
