package com.solnevel.lottery;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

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
}
