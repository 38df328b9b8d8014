/*
 * Settings screen for the payment password and biometric payment. The forgot-password link routes
 * according to whether the cached user already has a payment PIN. The biometric row appears only
 * on supported devices. Turning it off is confirmed in a dialog and clears stored data, while
 * turning it on opens a separate setup flow whose outcome returns as a PaymentPwdEvent on the
 * EventBus. The screen registers for these events in onCreate and unregisters in onDestroy, so it
 * receives them only while it exists.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.SwitchButton;
import com.solnevel.lottery.R;

import crypto.CryptoManager;

import app.helper.DialogHelper;

import app.user.UserCache;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletPaymentSettingActivity extends BaseActivity {

    private SwitchButton payToggle;

    private void initViews() {
        TextView forgetButton = (TextView) findViewById(R.id.forgetPasswordText);
        forgetButton.setOnClickListener(view -> onForgotPasswordClick(view));

        View paymentRow = findViewById(R.id.biometricLayout);
        payToggle = (SwitchButton) findViewById(R.id.biometricSwitch);
        View toggleRow = findViewById(R.id.biometricToggleLayout);
        // The switch shows the stored enabled state; on unsupported devices the whole row is
        // hidden.
        if (CryptoManager.isSupported(this)) {
            paymentRow.setVisibility(View.VISIBLE);
            payToggle.setChecked(CryptoManager.isEnabled(this));
        } else {
            paymentRow.setVisibility(View.GONE);
        }
        toggleRow.setOnClickListener(view -> onToggleClicked(view));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletPaymentSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * A missing cached user is routed like a user without a PIN.
     */
    private static void onForgotPasswordClick(View view) {
        User user = UserCache.getInstance().getCachedUser();
        if (user != null && user.hasPayPin()) {
            WalletForgetPaymentPasswordActivity.start(view.getContext());
        } else {
            DeepLinkRouter.openNewPassword(view.getContext());
        }
    }

    /**
     * Unchecks the switch, turns biometrics off and clears the data CryptoManager holds.
     */
    private void onDisableConfirmed(DialogInterface dialog, int which) {
        payToggle.setChecked(false);
        CryptoManager.setEnabled(WalletPaymentSettingActivity.this, false);
        CryptoManager.clear(WalletPaymentSettingActivity.this);
    }

    /**
     * The switch is not flipped here; it changes only after the disable dialog is confirmed or
     * after the setup flow posts event 5.
     */
    private void onToggleClicked(View view) {
        if (payToggle.isChecked()) {
            DialogHelper.showDialog(
                    view.getContext(),
                    true,
                    getString(R.string.disableBiometricTitle),
                    getString(R.string.disableBiometricMessage),
                    getString(R.string.disableBiometricConfirm),
                    getString(R.string.cancel),
                    (dialog, which) -> onDisableConfirmed(dialog, which),
                    null
            );
        } else {
            DeepLinkRouter.openBiometricSetup(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_payment_setting);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so that it can update the switch. Event 5 turns biometrics on, event
     * 1 shows a failure toast, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentPwdChanged(PaymentPwdEvent event){
        switch (event.getEvent()) {
            case 5:
                payToggle.setChecked(true);
                CryptoManager.setEnabled(this, true);
                break;

            case 1:
                Toast.makeText(this,getString(R.string.paymentPasswordFailed), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
