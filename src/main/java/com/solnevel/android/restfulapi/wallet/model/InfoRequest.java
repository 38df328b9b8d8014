/*
 * Request that carries an image string and the parts of an address (postal code, street and unit
 * number), all held as Strings. Lombok generates its getters, setters and value methods.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class InfoRequest extends DataModel {
    private static final long serialVersionUID = -4459460999284945190L;
    private String image;
    private String postalCode;
    private String street;
    private String unitNo;

    public InfoRequest() { }

    public InfoRequest(String image, String postalCode, String street, String unitNo) {
        this.image = image;
        this.postalCode = postalCode;
        this.street = street;
        this.unitNo = unitNo;
    }

    /**
     * Always true, so an empty or null image or address part is not rejected here.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
