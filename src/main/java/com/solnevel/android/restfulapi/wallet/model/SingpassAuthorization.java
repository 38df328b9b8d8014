/*
 * Wraps a single authorise URL string as a DataModel, read through a Lombok getter; two instances
 * are equal exactly when their URLs are equal or both null.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class SingpassAuthorization extends DataModel {

    private static final long serialVersionUID = 1543585614601764110L;

    private String authoriseUrl;

    public SingpassAuthorization() {
        // default constructor
    }

    public SingpassAuthorization(String authoriseUrl) {
        this.authoriseUrl = authoriseUrl;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
