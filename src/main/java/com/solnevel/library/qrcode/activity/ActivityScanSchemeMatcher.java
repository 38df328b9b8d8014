package com.solnevel.library.qrcode.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseSchemeMatcherActivity;

/**
 * Routes nestialottery://scan/home?tab=... (DeepLinkRouter.openScanHome) to the scan screen: tab
 * "lottery" opens it on the lottery ticket tab, "lottery_only" on the ticket scan without tabs,
 * anything else ("scan") on the QR code tab.
 */
public class ActivityScanSchemeMatcher extends BaseSchemeMatcherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && "/home".equals(uri.getPath())) {
            String tab = uri.getQueryParameter("tab");
            int entryType = "lottery".equals(tab) ? 2 : "lottery_only".equals(tab) ? 3 : 1;
            ActivityScan.start(this, entryType);
        }
        finish();
    }
}
