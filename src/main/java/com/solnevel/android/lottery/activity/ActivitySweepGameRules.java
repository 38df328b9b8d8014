/*
 * Opens the sweep game rules in a web view. start builds ActivityWebView Options with the address
 * from RegionStrings.getSlogan, a title resource and analytics ignored, then launches through
 * startWithOptions.
 */
package com.solnevel.android.lottery.activity;

import android.content.Context;

import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.lottery.R;

import app.common2.RegionStrings;

public class ActivitySweepGameRules extends ActivityWebView {

    public static void start(Context context) {
        Options options = new Options();
        options.setNavigationStyle(1);
        options.setUrl(RegionStrings.getSlogan(context));
        options.setTitleResId(R.string.sweep_game_rules_title);
        options.setIgnoreAnalytics(true);
        startWithOptions(context, options);
    }
}
