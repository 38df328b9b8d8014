/*
 * Base for the login screens. Each instance listens for an in-process local broadcast and, when it
 * arrives, finishes with RESULT_OK. Any login screen that calls sendLoginBroadcast therefore
 * closes every login screen still registered, itself included, so the whole login stack unwinds
 * after a success.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;

import com.solnevel.android.base.view.BaseActivity;

public class ActivityBaseLogin extends BaseActivity {
    public boolean isAgent = false;

    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityBaseLogin.this.setResult(Activity.RESULT_OK);
            ActivityBaseLogin.this.finish();
        }
    };

    public void sendLoginBroadcast() {
        Intent intent = new Intent("LOCAL_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses read isAgent to pick agent-specific behaviour, such as offering the hotline
        // call instead of feedback.
        isAgent = AppUtils.isAgentApp(this);

        IntentFilter filter = new IntentFilter("LOCAL_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so a destroyed screen no
        // longer receives the login broadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }
}
