/*
 * Opens the Singpass authorisation page in a web view with the host whitelist off and confirmation
 * enabled, passing a KYC type through the intent. When the page asks for confirmation, control
 * moves to the MyInfo polling screen with that type.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.wallet.model.SingpassAuthorization;

public class ActivityWebViewMyInfo extends ActivityWebView {
    private int kycType;

    @Override
    protected void onConfirmRequested() {
        super.onConfirmRequested();
        // Runs after the base handling and forwards the KYC type read in onCreate.
        ActivityMyInfoPollingStatus.launch(this, kycType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when the launching intent carries no KYC type.
        kycType = getIntent().getIntExtra(KEY_EXTRA_KYC_TYPE, 1);
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private static final String KEY_EXTRA_KYC_TYPE = "extra_kyc_type";

    public static void startMyInfo(Context context, int kycType, SingpassAuthorization singpassAuthorization) {
        Options options = new Options();
        options.setUrl(singpassAuthorization.getAuthoriseUrl());
        options.setWhiteListEnabled(false);
        options.setConfirmEnabled(true);

        Intent intent = new Intent(context, ActivityWebViewMyInfo.class);
        intent.putExtra(KEY_EXTRA_KYC_TYPE, kycType);
        launchWithOptions(intent, context, options);
    }
}
