package com.solnevel.lottery;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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

    /**
     * Has the stand-in answer 500 to the requests that match, as a server failing them does; the
     * rest it answers as ever. Closing it ends that.
     */
    protected static AutoCloseable failing(Predicate<RecordedRequest> matches) throws Exception {
        return answering(matches, new MockResponse().setResponseCode(500));
    }

    /** As failing, with the given answer to the requests that match. */
    protected static AutoCloseable answering(Predicate<RecordedRequest> matches, MockResponse answer) throws Exception {
        Field field = BackendStandIn.class.getDeclaredField("server");
        field.setAccessible(true);
        MockWebServer server = (MockWebServer) field.get(backend);
        Dispatcher standIn = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return matches.test(request) ? answer : standIn.dispatch(request);
            }
        });
        return () -> server.setDispatcher(standIn);
    }
}
