/*
 * Holds a payer's full name, phone, country code and a list of images; Lombok generates accessors,
 * equality and both constructors from the four instance fields.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaymentManual extends DataModel {
    private static final long serialVersionUID = 5282563443932386506L;
    private String fullName;
    private String phone;
    private String countryCode;
    private List<Image> pictures;

    @Override
    public boolean isValid() {
        // Accepts every instance, even one with all fields null.
        return true;
    }
}
