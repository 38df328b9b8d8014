package com.solnevel.android.core.app;

import com.solnevel.android.ads.launchingad.LaunchingAdManager;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.lottery.R;

import app.helper.UrlHelper;
import app.helper2.MembershipUtils;
import app.helper2.ShareInfo;

import sdk.DeviceIdHelper;
import sdk.SdkInitializer;

public class DefaultAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // the launch ads follow the app to the background and back (L2) and between screens (L3-L5)
        LaunchingAdManager.getInstance().registerActivityCallbacks(this);
        // the "me" tab, its lighter settings and the about screen read the app's share info
        MembershipUtils.setShareInfo(new ShareInfo.Builder()
                .setLabelRes(R.string.share_info_about)
                .setDescriptionRes(R.string.ABOUT)
                .setText(getString(R.string.share_info_homepage))
                .setContent(new ShareContent(getString(R.string.app_name), getString(R.string.share_info_description),
                        UrlHelper.getAboutUrl(this), null))
                .build());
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
