/*
 * Request body for signing in through a social site, carrying an authorization token and an
 * integer site type. Lombok generates accessors and equality over these two fields. isValid always
 * returns true, so no field is required.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SocialLoginRequest extends DataModel {

    private static final long serialVersionUID = 4143280954819606005L;

    public SocialLoginRequest() {
    }

    public SocialLoginRequest(String token, Integer socialType) {
        this.token = token;
        this.socialType = socialType;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * @Description 授权码
     */
    String token;

    /**
     * @Description 社交网站类型
     */
    Integer socialType;
}
