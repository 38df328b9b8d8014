/*
 * Offers two links, reset and forgot payment password, each opening a route through
 * DeepLinkRouter. It shows a toast when a payment-password change event arrives over EventBus.
 * Registration in onCreate is paired with unregistration in onDestroy, so events are received from
 * creation to destruction.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletForgetPaymentPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_forget_payment_password);

        ((TextView) findViewById(R.id.textResetPassword)).setOnClickListener(WalletForgetPaymentPasswordActivity::onChangePasswordClick);
        ((TextView) findViewById(R.id.textForgotPassword)).setOnClickListener(WalletForgetPaymentPasswordActivity::onForgotPasswordClick);

        // Staying registered until onDestroy means events posted while a reset screen sits on top
        // are still received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery puts the Toast on the UI thread. Event codes 2 and 4 both show the same
     * message, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentPwdChanged(PaymentPwdEvent event) {
        switch (event.getEvent()) {
            case 2:
                Toast.makeText(this, getString(R.string.paymentPasswordUpdated), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, getString(R.string.paymentPasswordUpdated), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * These static handlers take the context from the clicked view, so they hold no reference to
     * the activity.
     */
    private static void onChangePasswordClick(View view) {
        DeepLinkRouter.openResetPassword(view.getContext());
    }

    private static void onForgotPasswordClick(View view) {
        DeepLinkRouter.openForgotPassword(view.getContext());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletForgetPaymentPasswordActivity.class));
    }
}
