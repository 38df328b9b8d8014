// Stand-in for Google Play services sign-in: the sign-in screen that the sign-in intent opens. No Google
// account can sign in here, so it closes at once with no account (RESULT_CANCELED), which the caller's
// onActivityResult gets as a sign-in that did not happen.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
