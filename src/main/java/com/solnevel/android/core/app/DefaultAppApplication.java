package com.solnevel.android.core.app;

import com.solnevel.android.ads.launchingad.LaunchingAdManager;

import sdk.DeviceIdHelper;
import sdk.SdkInitializer;

public class DefaultAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // the launch ads follow the app to the background and back (L2) and between screens (L3-L5)
        LaunchingAdManager.getInstance().registerActivityCallbacks(this);
    }

    @Override
    protected void initSdks() {
        super.initSdks();
        // the social sign-in and share SDKs (the WeChat API is what the wxapi callbacks read)
        SocialSdkHelper.init(this);
        // If the no-argument init throws IllegalStateException, the SDK is initialized with the
        // context and device id instead.
        try {
            SdkInitializer.init();
        } catch (IllegalStateException ignored) {
            SdkInitializer.init(getApplicationContext(), DeviceIdHelper.getDeviceId(getApplicationContext()));
        }
    }

}
