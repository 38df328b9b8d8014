/*
 * Routes wallet deep links to wallet screens by URI path, sending a logged-out user to login first
 * and on to the target afterwards. Each login-gated path sets pendingLogin, stores a fresh
 * requestCode and passes a fixed channel number to the login screen. onLoginEvent later matches
 * both values to pick the target. The activity stays open only while a login is pending and
 * otherwise finishes right after routing. EventBus registration in onCreate pairs with
 * unregistration in onDestroy.
 */
package com.solnevel.android.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import account.AccountManager;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult;
import com.solnevel.android.wallet.ui.ActivityWalletSetUpNestPay;
import com.solnevel.android.wallet.ui.ActivityWalletUpdateInfo;
import com.solnevel.android.wallet.ui.WalletConfirmAmountActivity;
import com.solnevel.android.wallet.ui.WalletHomepageActivity;
import com.solnevel.android.wallet.ui.WalletInputAmountActivity;
import com.solnevel.android.wallet.ui.WalletPayCodeActivity;
import com.solnevel.android.wallet.ui.WalletPaymentSettingActivity;
import com.solnevel.android.wallet.ui.WalletTransactionsActivity;

import java.io.Serializable;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包 scheme 跳转页面
 */
public class WalletSchemeMatcherActivity extends BaseSchemeMatcherActivity {

    /**
     * Lets onResume skip the resume that directly follows onCreate.
     */
    private boolean firstResume = true;

    //是否等待登录完成
    private boolean pendingLogin;

    //进入页面登录完后的requestCode
    private int requestCode;

    //KYC类型，默认为1
    private int kycType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A launch without data has nothing to route and closes at once.
        if (uri == null) {
            finish();
            return;
        }
        try {
            // Only the URI path is compared, so the link's scheme and host don't affect routing;
            // an unknown path launches nothing and the activity finishes.
            String host = uri.getPath();
            if ("/profile".equals(host)) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    openWalletHome();
                } else {
                    // Every login-gated branch follows this pattern. pendingLogin keeps the
                    // finally block from finishing, and the unique requestCode plus the channel
                    // (1703 here) are what onLoginEvent matches to reopen the same target.
                    pendingLogin = true;
                    requestCode = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1703, requestCode);
                }
            } else if ("/qrcode".equals(host)) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    openPayCode();
                } else {
                    pendingLogin = true;
                    requestCode = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1704, requestCode);
                }
            } else if ("/qrc/result".equals(host)) {
                // This branch is not gated by login. The extra is read with a type check, so a
                // missing or differently typed object yields null and nothing is started.
                Serializable serializableExtra = readSerializableExtra(intent, "INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", ScanQRCodeResult.class);
                if (serializableExtra instanceof ScanQRCodeResult) {
                    //传入的二维码扫描结果
                    ScanQRCodeResult scanQRCodeResult = (ScanQRCodeResult) serializableExtra;
                    // An amount of 0 or below counts as no amount.
                    if (scanQRCodeResult.getAmount() > 0) {
                        //有金额的二维码，直接跳转确认页面
                        WalletConfirmAmountActivity.start(WalletSchemeMatcherActivity.this, scanQRCodeResult);
                    } else {
                        //无金额的二维码，跳转输入金额页面
                        WalletInputAmountActivity.startWithScanResult(this, scanQRCodeResult);
                    }
                }
            } else if ("/settings".equals(host)) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    WalletPaymentSettingActivity.start(this);
                } else {
                    pendingLogin = true;
                    requestCode = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1701, requestCode);
                }
            } else if ("/updateinfo".equals(host)) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    ActivityWalletUpdateInfo.start(this);
                } else {
                    pendingLogin = true;
                    requestCode = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1702, requestCode);
                }
            } else if ("/transactions".equals(host)) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    WalletTransactionsActivity.start(this);
                } else {
                    pendingLogin = true;
                    requestCode = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1705, requestCode);
                }
            } else if ("/kyc".equals(host)) {
                // The type defaults to 1 when the parameter is absent or empty; for example,
                // ?type=3 gives 3. A non-numeric value makes parseInt throw, the catch below logs
                // it, and the activity finishes without opening anything.
                kycType = 1;
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type)) {
                    kycType = Integer.parseInt(type);
                }
                if (AccountManager.getInstance().isLoggedIn()) {
                    //已经登录
                    ActivityWalletSetUpNestPay.start(this, kycType);
                } else {
                    //没有登录，需要登录
                    pendingLogin = true;
                    requestCode = BaseActivity.getUniqueId();
                    DeepLinkRouter.openLoginWithChannelAndId(this, 1706, requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so failed routing still closes the activity unless a
            // login is pending.
            if (!pendingLogin) {
                finish();
            }
        }
        //注册EventBus事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Events for other requests are ignored; each channel opens the same target that the
        // matching path in onCreate opens when the user is already logged in.
        if (loginEvent.getRequestId() == requestCode) {
            if (loginEvent.getChannel() == 1701) {
                //登录后进入钱包设置界面
                WalletPaymentSettingActivity.start(this);
            } else if (loginEvent.getChannel() == 1702) {
                //登录后进入钱包update info界面
                ActivityWalletUpdateInfo.start(this);
            } else if (loginEvent.getChannel() == 1703) {
                //登录后进入钱包界面
                openWalletHome();
            } else if (loginEvent.getChannel() == 1704) {
                //登录后打开qr code
                new Handler().postDelayed(this::openPayCode, 500);
            } else if (loginEvent.getChannel() == 1705) {
                //登录后进入钱包流水页面
                WalletTransactionsActivity.start(this);
            } else if (loginEvent.getChannel() == 1706) {
                //登录后进入钱包KYC页面
                ActivityWalletSetUpNestPay.start(this, kycType);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While waiting for login, the first resume right after onCreate is skipped. Any later
        // resume, such as returning from the login screen, finishes the activity whether or not a
        // login event arrived.
        if (pendingLogin) {
            if (!firstResume) {
                finish();
            }
        }
        firstResume = false;
    }

    private void openPayCode() {
        WalletPayCodeActivity.start(this);
    }

    private void openWalletHome() {
        Intent intent = getIntent();
        // A CardInfo passed under this extra key opens the homepage with that card; anything else
        // opens it without one.
        Serializable serializableExtra = readSerializableExtra(intent, "INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", CardInfo.class);
        if (serializableExtra instanceof CardInfo) {
            WalletHomepageActivity.startWithCardInfo(this, (CardInfo) serializableExtra);
        } else {
            WalletHomepageActivity.startWithoutCard(this);
        }
    }

    /**
     * On API 33 and up this uses the typed getter. Below that, it reads the raw extra and returns
     * it only if it is an instance of clazz, otherwise null.
     */
    private static <T extends Serializable> T readSerializableExtra(Intent intent, String name, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getSerializableExtra(name, clazz);
        }
        Serializable value = intent.getSerializableExtra(name);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
