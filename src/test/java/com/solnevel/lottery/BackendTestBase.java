package com.solnevel.lottery;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;

import account.AccountManager;
import app.user.UserCache;
import backend.BackendStandIn;
import keystore.AndroidKeyStoreStandIn;

/** Job tests extend this: the backend stand-in runs for the class and the app's setting points at it. */
public abstract class BackendTestBase {

    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
    }

    /** The device's key store, as the platform provides it: an empty one for each test. */
    @Before
    public void installDeviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void closeScreens() {
        Screen.closeAll();
    }

    @AfterClass
    public static void stopBackend() {
        backend.shutdown();
        System.clearProperty("app.backend");
    }

    /** Signs in the seed user as the program's login does: the token, and the user in the user cache. */
    protected static void loginWithUser() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        User me = new User();
        me.setId(1001);
        me.setName("Tan Mei Ling");
        UserCache.getInstance().saveUser(me);
    }
}
