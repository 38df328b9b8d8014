/*
 * Handles an incoming deep link by its path. For "/signup", a logged-out user is sent to sign-up
 * with registration data taken from the query, and a logged-in user is sent to the link in the
 * "scheme" parameter; "/home" opens the first tab. The activity always finishes after handling,
 * whatever the path.
 */
package com.solnevel.android.usercenter.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.usercenter.login.activity.ActivitySignUp;

import account.AccountManager;

import deeplink.DeepLinkRouter;

import app.util.AppUtils;

public class ActivityUserSchemeMatcher extends BaseSchemeMatcherActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                String path = uri.getPath();
                if (TextUtils.equals(PATH_SIGN_UP, path)) {
                    String scheme = uri.getQueryParameter("scheme");
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        String code = uri.getQueryParameter("code");
                        String phone = uri.getQueryParameter("phone");
                        String invitedBy = uri.getQueryParameter("register_source");
                        RegisterRequest req = new RegisterRequest();
                        req.setScheme(scheme);
                        try {
                            // A missing or non-numeric "register_source" throws
                            // NumberFormatException, which leaves the source unset instead of
                            // aborting sign-up.
                            req.setRegisterSource(Integer.valueOf(invitedBy));
                        } catch (NumberFormatException ignored) {
                        }
                        // Joins phone and code with a comma, so phone "123" and code "9" give
                        // "123,9"; a missing parameter appears as "null".
                        req.setRegisterExtendKey(phone + "," + code);
                        ActivitySignUp.startWithUser(this, req);
                    } else {
                        DeepLinkRouter.openUrlWithoutTitle(this, scheme);
                    }
                } else if (PATH_HOME.equals(path)) {
                    AppUtils.openTab(this, 0);
                }
            } catch (Exception e) {

            } catch (Throwable e) {
                // Ordinary exceptions are swallowed by the catch above; errors still finish the
                // activity before being rethrown.
                finish();
                throw e;
            }
        }
        // Also reached for a missing URI, an unknown path or a swallowed exception, so the screen
        // never stays open.
        finish();
    }

    private static final String PATH_SIGN_UP = "/signup";
    private static final String PATH_HOME = "/home";
}
