/*
 * Shows a scanned QR payment's merchant name and formatted amount so the user can confirm it.
 * Confirming hands off to checkPrerequisites from WalletScanQRCodePaymentActivity, and
 * populateViews reads scanResult, which this class uses but does not declare.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult;
import com.solnevel.lottery.R;

import app.wallet.ui2.WalletDialogs;

public class WalletConfirmAmountActivity extends WalletScanQRCodePaymentActivity {
    private void populateViews() {
        TextView merchantNameView = findViewById(R.id.textMerchantName);
        // INVISIBLE instead of GONE keeps the name's space in the layout when there is no merchant
        // name.
        if (!TextUtils.isEmpty(scanResult.getMerchantName())) {
            merchantNameView.setVisibility(View.VISIBLE);
            merchantNameView.setText(scanResult.getMerchantName());
        } else {
            merchantNameView.setVisibility(View.INVISIBLE);
        }

        ((TextView) findViewById(R.id.textAmount)).setText(WalletDialogs.formatAmount(scanResult.getCurrencyAbbr(), scanResult.getAmount()));
        ((TextView) findViewById(R.id.textConfirm)).setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // populateViews runs after setContentView because it looks up views in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_confirm_amount);
        populateViews();
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void onConfirmClick(View view) {
        checkPrerequisites();
    }

    public static void start(Context context, ScanQRCodeResult scanResult) {
        Intent intent = new Intent(context, WalletConfirmAmountActivity.class);
        // The scan result travels to the new screen as an intent extra under this key.
        intent.putExtra("KEY_SCAN_QR_CODE_RESULT", scanResult);
        context.startActivity(intent);
    }
}
