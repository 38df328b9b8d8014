package com.solnevel.lottery;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendStandIn;

/** Job tests extend this: the backend stand-in runs for the class and the app's setting points at it. */
public abstract class BackendTestBase {

    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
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
