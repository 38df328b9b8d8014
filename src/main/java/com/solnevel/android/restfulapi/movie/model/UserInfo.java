/*
 * Bundles a name, phone and email as strings with Lombok-generated accessors and value equality
 * over just these three fields.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class UserInfo extends DataModel
{
    private static final long serialVersionUID = -3830769369122263204L;

    private String name;
    private String phone;
    private String email;

    public UserInfo() {}

    /**
     * Assigns the values unchecked, so null or empty strings are kept as is.
     */
    public UserInfo(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
