/*
 * Base for a pending-payment screen. It sets the pending layout and passes the left and right
 * button taps to two abstract actions that subclasses supply. Back is swallowed, so leaving the
 * screen is up to those actions, and both ad hooks return false.
 */
package com.solnevel.android.pay.ui;

import android.os.Bundle;
import android.view.View;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;

public abstract class BasePaymentPendingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pending);
        findViewById(R.id.leftButton).setOnClickListener(this::onLeftButtonClick);
        findViewById(R.id.rightButton).setOnClickListener(this::onRightButtonClick);
    }

    private void onLeftButtonClick(View v) {
        onLeftAction();
    }

    private void onRightButtonClick(View v) {
        onRightAction();
    }

    protected abstract void onLeftAction();

    protected abstract void onRightAction();

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }
}
