/*
 * A titled list of Country entries for a country menu. Lombok generates its accessors and
 * constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
    Country list data model
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CountryDict extends DataModel {
    private static final long serialVersionUID = 2708823862594764259L;

    /**
     * 标题
     */
    String title;

    /**
     * 国家列表
     */
    List<Country> countries;

    @Override
    public boolean isValid() {
        // Always valid, since the list is not checked. It may be null, empty, or hold entries
        // whose own isValid is false.
        return true;
    }

}
