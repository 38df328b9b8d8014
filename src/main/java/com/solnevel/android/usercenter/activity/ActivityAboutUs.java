/*
 * About screen built on the shared about-us base with its own layout. Its detail action and an
 * extra link row each open a fixed external page through DeepLinkRouter.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

public class ActivityAboutUs extends ActivityBaseAboutUs {
    static public void start(Context context) {
        Intent intent = new Intent(context, ActivityAboutUs.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_about_us;
    }

    @Override
    protected void openDetail() {
        // Override of the base detail hook; the target here is constant rather than taken from
        // account data.
        DeepLinkRouter.openUrlWithoutTitle(ActivityAboutUs.this, "https://facebook.example/sampleapp/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the link row is looked up in the layout already set for
        // this screen.
        findViewById(R.id.about_us_twitter).setOnClickListener(this::openTwitter);
    }

    private void openTwitter(View view)
    {
        DeepLinkRouter.openUrlWithoutTitle(ActivityAboutUs.this, "https://twitter.example/sample_app");
    }
}
