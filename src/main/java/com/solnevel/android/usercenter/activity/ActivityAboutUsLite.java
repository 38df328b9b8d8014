/*
 * Lighter about screen on the same base. Its detail link comes from membership share info rather
 * than a fixed address, and a rate row opens this app's store listing.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import deeplink.DeepLinkRouter;

import app.helper2.MembershipUtils;

import app.util.AppUtils;

import com.solnevel.lottery.R;

public class ActivityAboutUsLite extends ActivityBaseAboutUs {
    static public void start(Context context) {
        Intent intent = new Intent(context, ActivityAboutUsLite.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_about_us_lite;
    }

    @Override
    protected void openDetail() {
        // The share info's resolved description is used as the URL to open.
        String url = MembershipUtils.getShareInfo().resolveDescription(this);
        // When the share info gives a null or empty string, no page opens.
        if (!TextUtils.isEmpty(url)) {
            DeepLinkRouter.openUrlWithoutTitle(this, url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.about_us_rate_app)).setOnClickListener(this::rateApp);
    }

    private void rateApp(View view)
    {
        // Passes the running package name, so the listing follows whatever package this app is
        // installed as.
        AppUtils.openAppStore(view.getContext(), getPackageName());
    }
}
