/*
 * Shows a lottery statistics web page with an ad view. start packs the URL and title into
 * ActivityWebView Options and launches through the base class. onCreate loads an ad into the view
 * found in the layout that getLayoutResId names, and delayed and L2 ads are turned on through the
 * base class flags.
 */
package com.solnevel.android.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.lottery.R;

public class ActivityLotteryStatisticsDetail extends ActivityWebView {

    /**
     * The title is a string resource id, and the page is flagged to ignore analytics.
     */
    public static void start(@NonNull Context context, String url, @StringRes int titleId) {
        Intent intent = new Intent(context, ActivityLotteryStatisticsDetail.class);

        Options options = new Options();
        options.setUrl(url);
        options.setTitleResId(titleId);
        options.setIgnoreAnalytics(true);
        options.setNavigationStyle(1);
        ActivityWebView.launchWithOptions(intent, context, options);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lottery_statistics_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutResId must contain R.id.ad_view for loadAd to be reached.
        AdView adView = findViewById(R.id.ad_view);
        adView.loadAd(this, "lottery", "homepage");
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return true;
    }

    @Override
    public boolean isL2AdEnabled() {
        return true;
    }
}
