/*
 * Extends Verify with a social token and site type, so a social sign-up also carries the
 * verification fields. It inherits isValid, which returns true.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals ignores every inherited Verify field. Two requests with the same
 * token and type compare equal even when their phone or verification code differ.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SocialRegisterRequest extends Verify {

    private static final long serialVersionUID = 8309757760243059417L;

    public SocialRegisterRequest() {
    }

    public SocialRegisterRequest(String token, Integer socialType) {
        this.token = token;
        this.socialType = socialType;
    }

    /**
     * @Description 授权码
     */
    String token;

    /**
     * @Description 社交网站类型
     */
    Integer socialType;

    /** The social access token (sent as token). */
    public void setAccessToken(String accessToken) {
        this.token = accessToken;
    }
}
