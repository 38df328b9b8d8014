/*
 * Carries three text fields as a request body. Lombok supplies the accessors and constructors, and
 * isValid returns true whichever fields are null.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FixPayNowOrderRequestBody extends DataModel {
    private static final long serialVersionUID = -3004371999243436245L;

    private String remark;
    private String orderRemark;
    private String accountName;

    @Override
    public boolean isValid() {
        return true;
    }
}
