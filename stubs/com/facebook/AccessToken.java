// Stand-in for the Facebook SDK core: plain code, loads nothing, no network.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
