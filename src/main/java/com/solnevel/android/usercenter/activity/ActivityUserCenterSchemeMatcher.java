/*
 * Routes a deep-link URI path to a user-center screen, then usually finishes at once. Routes that
 * need login either open the login screen directly or, for several of them, start login with a
 * request code and set awaitingResult, which keeps this activity alive. It registers with EventBus
 * so onLoginEvent can open the target screen when a LoginEvent carrying the matching code arrives.
 * onResume finishes a waiting instance on its second resume, which is when the user comes back
 * from login, and onDestroy unregisters.
 */
package com.solnevel.android.usercenter.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import account.AccountManager;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.core.address.ActivityEditAddress;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.usercenter.login.activity.ActivityLink;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;
import com.solnevel.android.usercenter.payment.activity.ActivityForgotPaymentPwd;
import com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd;
import com.solnevel.android.usercenter.point.ui.ActivityInviteUser;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentre;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentrePointsCollected;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreProductDetails;

import deeplink.DeepLinkRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityUserCenterSchemeMatcher extends BaseSchemeMatcherActivity {

    /**
     * Set only on the branches that start login with a request code. It stops onCreate from
     * finishing and lets onResume finish later instead.
     */
    private boolean awaitingResult;
    /**
     * The first resume is the one that follows onCreate directly, before login has been shown.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // getPath holds no query string; most routes match the whole path exactly, while
                // user profile and payment reset use a pattern and a prefix.
                String route = uri.getPath();
                if (TextUtils.equals("/login", route)) {
                    int channel = 0;
                    int uniqueId = 0;
                    // Missing parameters keep the default of 0, while a value that is not numeric
                    // makes parseInt throw and lands in the Exception handler.
                    if (uri.getQueryParameterNames() != null) {
                        if (uri.getQueryParameterNames().contains("channel")) {
                            channel = Integer.parseInt(uri.getQueryParameter("channel"));
                        }

                        if (uri.getQueryParameterNames().contains("unique_id")) {
                            uniqueId = Integer.parseInt(uri.getQueryParameter("unique_id"));
                        }
                    }
                    com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.startWithChannelAndUniqueId(this, channel, uniqueId);
                } else if (TextUtils.equals("/namecard", route)) {
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        ActivityLoginStarter.start(this);
                    } else {
                        ActivityEditProfile.start(this);
                    }
                } else if (TextUtils.equals("/notification", route)) {
                    String type = uri.getQueryParameter("topic_type");
                    String highlight = uri.getQueryParameter("is_highlight");
                    // Missing topic_type opens the default screen and missing is_highlight passes
                    // false. Boolean.valueOf gives true only for "true" in any case, so "yes"
                    // becomes false.
                    if (TextUtils.isEmpty(type)) {
                        ActivityNotificationManage.startDefault(this);
                    } else if (TextUtils.isEmpty(highlight)) {
                        ActivityNotificationManage.start(this, Integer.valueOf(type), false);
                    } else {
                        ActivityNotificationManage.start(this, Integer.valueOf(type), Boolean.valueOf(highlight));
                    }
                } else if (TextUtils.equals("/feedback", route)) {
                    ActivityFeedback.startByOrderNo(this, uri.getQueryParameter("tag"),
                            uri.getQueryParameter("id"));
                } else if (TextUtils.equals("/invitefriends", route)) {
                    ActivityInviteUser.start(this);
                } else if (route.matches("^/users/(\\d+)/profile$")) {
                    Pattern p = Pattern.compile("^/users/(\\d+)/profile$");
                    Matcher m = p.matcher(route);
                    // A profile link with any query, such as "/users/42/profile?x=1", opens
                    // nothing and the activity just finishes.
                    if (TextUtils.isEmpty(uri.getQuery())) {
                        m.find();
                        ActivityUserProfile.startUserProfile(this, Integer.valueOf(m.group(1)));
                    }
                } else if (TextUtils.equals("/myprofile", route)) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        ActivityUserProfile.startMyProfile(this);
                    } else {
                        awaitingResult = true;
                        // Request code 601 is the one onLoginEvent maps back to my profile; 602,
                        // 603, 606 and 607 below are paired the same way.
                        DeepLinkRouter.openLoginWithChannel(this, 601);
                    }
                } else if (TextUtils.equals("/settings", route)) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        ActivitySettings.start(this);
                    } else {
                        DeepLinkRouter.openLogin(this);
                    }
                } else if (TextUtils.equals("/linkphone", route)) {
                    ActivityLink.startNewTask(this);
                } else if (TextUtils.equals("/otp_verify", route)) {
                    // Integer.valueOf throws on a missing or non-numeric channel or contact_type,
                    // which ends in the Exception handler.
                    int channel = Integer.valueOf(uri.getQueryParameter("channel"));
                    int type = Integer.valueOf(uri.getQueryParameter("contact_type"));
                    String address = uri.getQueryParameter("address");
                    ActivityOtpVerification.startForResult(this, channel,
                            type, address, 1);
                } else if (TextUtils.equals("/following", route)) {
                    String tab = uri.getQueryParameter("show_tab");
                    ActivityFollowing.start(this, tab);
                } else if (TextUtils.equals("/pointproductdetail", route)) {
                    ActivityPointCentreProductDetails.launch(this, Integer.valueOf(uri.getQueryParameter("id")));
                } else if (route.startsWith("/payment/reset_password")) {
                    // The exact path opens mode 2 with nothing more. A longer path passes its last
                    // segment: "/payment/reset_password/abc" gives "abc". Because split drops
                    // trailing empty strings, "/payment/reset_password/" gives "reset_password".
                    if (route.equals("/payment/reset_password")) {
                        ActivitySetPaymentPwd.start(this, 2);
                    } else {
                        String[] items = route.split("/");
                        ActivitySetPaymentPwd.startFromScheme(this, 2, items[items.length - 1], true);
                    }
                } else if (route.equals("/payment/new_password")) {
                    ActivitySetPaymentPwd.start(this, 1);
                } else if (route.equals("/payment/enable_biometric")) {
                    ActivitySetPaymentPwd.start(this, 3);
                } else if (route.equals("/payment/forgot_password")) {
                    ActivityForgotPaymentPwd.start(this);
                } else if (route.equals("/shipping_address/add")) {
                    ActivityEditAddress.start(this);
                } else if (route.equals("/mypointcenter")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        ActivityPointCentre.start(this);
                    } else {
                        awaitingResult = true;
                        DeepLinkRouter.openLoginWithChannel(this, 602);
                    }
                } else if (route.equals("/points/records")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        ActivityPointCentrePointsCollected.startPointsCollected(this);
                    } else {
                        awaitingResult = true;
                        DeepLinkRouter.openLoginWithChannel(this, 603);
                    }
                } else if (route.equals("/balance")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        ActivityBalanceAccount.start(this);
                    } else {
                        awaitingResult = true;
                        DeepLinkRouter.openLoginWithChannel(this, 606);
                    }

                } else if (route.equals("/balance/unbilled")) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        ActivityUnbilledHistories.start(this);
                    } else {
                        awaitingResult = true;
                        DeepLinkRouter.openLoginWithChannel(this, 607);
                    }
                }
            } catch (Exception e) {
                // After a caught exception the same finish-or-wait step and EventBus registration
                // run as on normal completion, and then onCreate returns.
                if (!awaitingResult) {
                    finish();
                }
                EventBus.getDefault().register(this);
                return;
            } catch (Error e) {
                // Errors also finish a non-waiting instance, but they are rethrown before the
                // EventBus registration runs.
                if (!awaitingResult) {
                    finish();
                }
                throw e;
            }
            if (!awaitingResult) {
                finish();
            }
            EventBus.getDefault().register(this);
            return;
        }
        // With no data URI nothing is launched, and since awaitingResult is still false the
        // activity finishes.
        if (!awaitingResult) {
            finish();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Request codes not listed here are ignored, and this handler
     * never finishes the activity, which is left to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getRequestCode() == 601) {
            ActivityUserProfile.startMyProfile(this);
        } else if (loginEvent.getRequestCode() == 602) {
            ActivityPointCentre.start(this);
        } else if (loginEvent.getRequestCode() == 603) {
            ActivityPointCentrePointsCollected.startPointsCollected(this);
        } else if (loginEvent.getRequestCode() == 606) {
            ActivityBalanceAccount.start(this);
        } else if (loginEvent.getRequestCode() == 607) {
            ActivityUnbilledHistories.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: "/balance" while logged out sets awaitingResult and opens login. The first
        // onResume only clears firstResume, and the resume after login closes finishes the
        // activity.
        if (awaitingResult && !firstResume) {
            finish();
        }
        firstResume = false;
    }
}
