// Stand-in for the Facebook SDK core: plain code, loads nothing, no network.
package com.facebook;

/** No Facebook account signs in here: the stand-in never makes a token. */
public class AccessToken {

    private String token;

    private AccessToken() {
    }

    public String getToken() {
        return token;
    }
}
