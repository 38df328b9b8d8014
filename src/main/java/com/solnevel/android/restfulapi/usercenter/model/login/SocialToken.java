package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.Token;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality looks only at firstAccess, not at Token fields, so different tokens can compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SocialToken extends Token {

    private static final long serialVersionUID = 8065428217329891978L;

    public SocialToken() {
    }

    public SocialToken(Boolean firstAccess) {
        this.firstAccess = firstAccess;
    }

    Boolean firstAccess;

    /** Whether the social account signs in for the first time (a new user). */
    public Boolean isNewUser() {
        return firstAccess;
    }
}
