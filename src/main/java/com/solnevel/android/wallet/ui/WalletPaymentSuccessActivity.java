/*
 * Shows the result of a finished QR-code payment. The static start() puts a QRCodePayResult into
 * the intent as a Serializable extra, and onCreate reads it back before filling in the merchant
 * name, the paid amount and any discounts. The discount label, divider and original amount are
 * driven by the first discount in the list, and a note row is added for every discount. Both the
 * Back key and the Done button open the home screen rather than returning to the screen that
 * launched this one.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.wallet.model.QRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.WalletDiscount;

import java.util.List;

import app.icons.DimensionUtils;

import res.R;

import app.util.AppUtils;

import app.wallet.ui2.WalletDialogs;

/**
 * 付款成功页面
 */
public class WalletPaymentSuccessActivity extends BaseActivity {

    /**
     * Shared by start() and readIntentExtras(), so the writer and the reader of the extra always
     * use the same key.
     */
    private static final String KEY_QR_CODE_PAY_RESULT = "KEY_QR_CODE_PAY_RESULT";

    /**
     * Filled from the intent in onCreate and then read by showPaymentDetails().
     */
    private QRCodePayResult payResult;

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_payment_success);
        // Must run before showPaymentDetails(), which reads payResult right away.
        readIntentExtras();
        showPaymentDetails();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not simply pop this screen; it goes home the same way
        // the Done button does.
        AppUtils.openHome(this);
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        if (data != null) {
            payResult = (QRCodePayResult) data.getSerializableExtra(KEY_QR_CODE_PAY_RESULT);
        }
    }

    /**
     * The result is stored with putExtra as a Serializable, which matches the cast used in
     * readIntentExtras().
     */
    public static void start(Context context, QRCodePayResult payResult) {
        Intent data = new Intent(context, WalletPaymentSuccessActivity.class);
        data.putExtra(KEY_QR_CODE_PAY_RESULT, payResult);
        context.startActivity(data);
    }

    private void showPaymentDetails() {
        TextView merchantName = findViewById(R.id.textPrimary);
        merchantName.setText(payResult.getMerchantName());

        TextView amount = findViewById(R.id.textAmount);
        amount.setText(WalletDialogs.formatAmount(payResult.getCurrencyAbbr(), payResult.getAmount()));

        // Show discount if available
        TextView discountLabel = findViewById(R.id.textDiscountLabel);
        View discountDivider = findViewById(R.id.discountDivider);
        TextView discountAmount = findViewById(R.id.textOriginalAmount);
        LinearLayout discountContainer = findViewById(R.id.discountContainer);
        List<WalletDiscount> discounts = payResult.getDiscountDetails();
        // A null list and an empty list both give null here, and null hides the whole discount
        // section.
        WalletDiscount displayDiscount = (discounts != null && !discounts.isEmpty()) ? discounts.get(0) : null;

        if (displayDiscount != null) {
            discountLabel.setVisibility(View.VISIBLE);
            discountDivider.setVisibility(View.VISIBLE);
            // Only the first discount's amount goes into the label, even when several discounts
            // exist.
            discountLabel.setText(getString(R.string.payment_discount_amount, WalletDialogs.formatAmount(payResult.getCurrencyAbbr(), displayDiscount.getDiscountAmount())));
            // textOriginalAmount shows the pre-discount total, while textAmount above shows the
            // amount actually charged.
            discountAmount.setText(WalletDialogs.formatAmount(payResult.getCurrencyAbbr(), payResult.getOriginalAmount()));

            // Show a note for every discount
            for (int i = 0; i < discounts.size(); i++) {
                // Inflating with a null parent drops the layout params of the XML root, so
                // explicit LayoutParams are built and set below.
                TextView noteView = (TextView) View.inflate(this, R.layout.item_text_wallet_discount, null);
                noteView.setText(discounts.get(i).getDiscountNote());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only notes after the first get a 4dp top gap. With three discounts the margins
                // are 0, 4dp and 4dp, so there is spacing between notes but none above the first.
                if (i > 0) {
                    lp.topMargin = DimensionUtils.dpToPx(this, 4f);
                }
                noteView.setLayoutParams(lp);
                discountContainer.addView(noteView);
            }
        } else {
            // Only the label and the divider are hidden here.
            discountLabel.setVisibility(View.GONE);
            discountDivider.setVisibility(View.GONE);
        }

        TextView doneButton = findViewById(R.id.buttonDone);
        // The static method reference fits View.OnClickListener, and goHome uses the clicked
        // view's context.
        doneButton.setOnClickListener(WalletPaymentSuccessActivity::goHome);
    }

    private static void goHome(View v) {
        AppUtils.openHome(v.getContext());
    }
}
