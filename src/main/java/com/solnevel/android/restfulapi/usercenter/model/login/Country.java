/*
 * One selectable country entry that pairs an id with a telephone code and a display name.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
    Country menu item
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Country extends DataModel {
    private static final long serialVersionUID = -6280624181038101012L;

    private int id;
    private String telCode;
    private String name;

    public boolean isValid() {
        // Any id of zero or below makes the entry invalid, including the default zero when the id
        // was never set.
        return id > 0;
    }

}
