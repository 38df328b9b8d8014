/*
 * Routes remittance deep links and then closes. In onCreate, path /home opens the remittance home,
 * optionally with a numeric type. Path /remitter opens the sender editor right away when the user
 * is logged in. Otherwise it starts a login tagged with a unique id and request code 1501, and the
 * activity stays open. During that wait, onLoginEvent opens the editor when the matching login
 * event arrives on the main thread, and onResume closes the activity once the user comes back from
 * the login screen. The activity registers with EventBus at the end of onCreate and unregisters in
 * onDestroy.
 */
package com.solnevel.android.remittance;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.remittance.ui.ActivityEditSender;
import com.solnevel.android.remittance.ui.RemittanceHomeActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;

import account.AccountManager;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ActivityRemittanceSchemeMatcher extends BaseSchemeMatcherActivity {

    /**
     * Id of the login this activity started; onLoginEvent compares incoming events against it.
     */
    private int loginRequestId;
    private int remitterType;
    private boolean loginPending;
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A link with no URI cannot be routed, so the activity finishes before it registers for
        // events.
        Uri uri = getIntent().getData();
        if (null == uri) {
            finish();
            return;
        }
        try {
            String path = uri.getPath();
            if ("/home".equals(path)) {
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type)) {
                    // A non-numeric type makes parseInt throw NumberFormatException; the catch
                    // below swallows it and the finally block still closes the activity.
                    int remitterType = Integer.parseInt(type);
                    RemittanceHomeActivity.start(this, remitterType);
                } else {
                    RemittanceHomeActivity.startDefault(this);
                }
            } else if ("/remitter".equals(path)) {
                String type = uri.getQueryParameter("type");
                // When the type parameter is absent, parseInt(null) throws NumberFormatException.
                // The value is kept in a field so the login callback can open the editor with it
                // later.
                remitterType = Integer.parseInt(type);
                boolean loggedIn = AccountManager.getInstance().isLoggedIn();
                if (loggedIn) {
                    ActivityEditSender.launch(this, remitterType);
                } else {
                    // request to login
                    loginPending = true;
                    // The unique id together with code 1501 marks this login request, so
                    // onLoginEvent ignores login events started by other screens.
                    loginRequestId = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1501, loginRequestId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Every path finishes this routing activity at once, including failures, except a
            // pending login, which keeps it alive until the login result arrives.
            if (!loginPending) {
                finish();
            }
        }

        // Registration comes after routing, so it also happens when finish() has already been
        // requested; onDestroy balances it with unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the login started in onCreate, matched by both its id and code 1501, opens the sender
     * editor, using the remitter type parsed from the link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getRequestId() == loginRequestId && event.getRequestCode() == 1501) {
            ActivityEditSender.launch(this, remitterType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate itself and is skipped. A later resume while a login is
        // pending means the user has come back from the login screen, so the activity finishes
        // whether or not the login succeeded.
        if (loginPending && !firstResume) {
            finish();
        }
        firstResume = false;
    }
}
