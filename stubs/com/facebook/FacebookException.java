// Stand-in for the Facebook SDK core: plain code, loads nothing, no network.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
