/*
 * Result of checking a contact: whether it is verified, plus a preferred login method code.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CheckContact extends DataModel {
    private static final long serialVersionUID = 8921509009465245292L;

    /**
     * Boxed so an absent value stays null, which isValid relies on to reject the result.
     */
    Boolean verified;
    int preferredLoginMethod;

    public boolean isValid() {
        return verified != null;
    }

}
