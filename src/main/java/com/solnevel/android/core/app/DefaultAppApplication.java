package com.solnevel.android.core.app;

import sdk.DeviceIdHelper;
import sdk.SdkInitializer;

public class DefaultAppApplication extends AppApplication {

    @Override
    protected void initSdks() {
        super.initSdks();
        // If the no-argument init throws IllegalStateException, the SDK is initialized with the
        // context and device id instead.
        try {
            SdkInitializer.init();
        } catch (IllegalStateException ignored) {
            SdkInitializer.init(getApplicationContext(), DeviceIdHelper.getDeviceId(getApplicationContext()));
        }
    }

}
