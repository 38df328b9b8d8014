/*
 * Handles a deep link whose path is "/favourites". A logged-in user is sent straight to the
 * favourites screen and this activity closes. Otherwise it opens login with channel 2001 and a
 * fresh request id, stays alive, and listens on the EventBus for a LoginEvent carrying that same
 * id and channel, then opens favourites. It closes on the resume that follows the return from
 * login.
 */
package com.solnevel.android.usercenter.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;

import deeplink.DeepLinkRouter;

import account.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFavouriteSchemeMatcher extends BaseSchemeMatcherActivity {

    private int loginRequestId;
    private boolean pendingLogin;
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }

        try {
            if ("/favourites".equals(uri.getPath())) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    ActivityMyFavorite.launch(this);
                } else {
                    pendingLogin = true;
                    // Assigning the id inline keeps loginRequestId equal to the value the login
                    // screen receives.
                    DeepLinkRouter.openLoginWithChannelAndId(this, 2001, loginRequestId = BaseActivity.getUniqueId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unmatched paths and thrown exceptions also finish here, since only the login branch
            // sets pendingLogin.
            if (!pendingLogin)
                finish();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Checking both the id and the channel ignores logins started from other screens.
        if (loginEvent.getRequestId() == loginRequestId && loginEvent.getChannel() == 2001) {
            ActivityMyFavorite.launch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Close once the user comes back from the login screen
        if (pendingLogin && !firstResume)
            finish();
        firstResume = false;
    }
}
