// Stand-in for Google Play services sign-in: plain code, loads nothing, no network.
package com.google.android.gms.auth.api.signin;

/** No Google account signs in here: the stand-in never makes an account. */
public class GoogleSignInAccount {

    private String idToken;

    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        return idToken;
    }
}
