// Stand-in for the Facebook Login SDK: plain code, loads nothing, no network.
package com.facebook.login;

import com.facebook.AccessToken;

/** No Facebook account signs in here: the stand-in never makes a login result. */
public class LoginResult {

    private AccessToken accessToken;

    private LoginResult() {
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
