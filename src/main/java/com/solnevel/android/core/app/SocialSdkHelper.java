/*
 * Initializes the Twitter SDK, then the WeChat API, using the WeChat app id from the manifest
 * meta-data. The WeChat API object is kept in a static field for getWxApi.
 */
package com.solnevel.android.core.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.core.Twitter;

public class SocialSdkHelper {
    private static IWXAPI wxApi;

    public static void init(Context context) {
        initTwitter(context);
        initWeChat(context);
    }

    private static void initWeChat(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the meta-data bundle is missing, the resulting NullPointerException is caught and
            // wxApi stays null.
            String weChatAppId = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.tencent.mm.ApplicationId");
            IWXAPI api = WXAPIFactory.createWXAPI(context, weChatAppId);
            // The field is set before registerApp, so it is non-null even if registration fails.
            wxApi = api;
            api.registerApp(weChatAppId);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    private static void initTwitter(Context context) {
        Twitter.initialize(context);
    }
}
