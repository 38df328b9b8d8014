/*
 * Lets the user type a payment amount for a scanned QR merchant with an on-screen number keyboard.
 * The screen shows the merchant name and currency from the inherited scan result. The confirm key
 * parses the typed text and passes the amount to the inherited setManualAmount and then
 * checkPrerequisites.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult;
import com.solnevel.android.uikit.NumberKeyboardWithButton;
import com.solnevel.lottery.R;

public class WalletInputAmountActivity extends WalletScanQRCodePaymentActivity {

    private EditText mAmountInput;

    /**
     * Reads scanResult directly, so that field must already be set when onCreate calls this after
     * setContentView.
     */
    private void setUpKeyboard() {
        TextView toTextView = findViewById(R.id.to_text);
        TextView merchantNameTextView = findViewById(R.id.merchant_name_text);
        if (!TextUtils.isEmpty(scanResult.getMerchantName())) {
            toTextView.setVisibility(View.VISIBLE);
            merchantNameTextView.setVisibility(View.VISIBLE);
            merchantNameTextView.setText(scanResult.getMerchantName());
        } else {
            // INVISIBLE rather than GONE keeps the layout's space, so the amount field does not
            // shift when there is no merchant name.
            toTextView.setVisibility(View.INVISIBLE);
            merchantNameTextView.setVisibility(View.INVISIBLE);
        }

        TextView currencyCodeTextView = findViewById(R.id.currency_code_text);
        currencyCodeTextView.setText(scanResult.getCurrencyAbbr());

        mAmountInput = findViewById(R.id.amount_input);
        // Hiding the cursor and disabling long-press keeps text entry to the custom keyboard, with
        // no paste menu.
        mAmountInput.setCursorVisible(false);
        mAmountInput.setLongClickable(false);

        NumberKeyboardWithButton keyboardWithButton = findViewById(R.id.number_keyboard);
        keyboardWithButton.setActionButtonText(R.string.amount_confirm_action);
        keyboardWithButton.setOnInputListener(new NumberKeyboardWithButton.KeyboardListener() {
            @Override
            public void onInput(String input) {
                // Each key press appends to the text, so typing 1, 2, 5 yields "125".
                if (TextUtils.isEmpty(mAmountInput.getText())) {
                    mAmountInput.setText(input);
                } else {
                    mAmountInput.setText(String.format("%s%s", mAmountInput.getText(), input));
                }
            }

            @Override
            public void onDelete() {
                Editable amount = mAmountInput.getText();
                if (!TextUtils.isEmpty(amount)) {
                    // Removes only the last character and does nothing on empty text.
                    mAmountInput.setText(mAmountInput.getText().delete(amount.length() - 1, amount.length()));
                }
            }

            @Override
            public void onAction() {
                // Text the keys can build that does not parse as a double is ignored without
                // feedback, and the screen stays as it is.
                if (!TextUtils.isEmpty(mAmountInput.getText())) {
                    double amount;
                    try {
                        amount = Double.parseDouble(mAmountInput.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    setManualAmount(amount);
                    checkPrerequisites();
                }
            }
        });
    }

    public static void startWithScanResult(Context context, ScanQRCodeResult scanResult) {
        Intent intent = new Intent(context, WalletInputAmountActivity.class);
        // This extra key must match what the inherited screen reads to obtain the scan result.
        intent.putExtra("KEY_SCAN_QR_CODE_RESULT", scanResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_input_amount);
        setUpKeyboard();
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }
}
