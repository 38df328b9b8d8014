/*
 * Confirms a successful ad-free payment and shows its expiry. start opens the screen only when the
 * status has a non-empty product id and a positive expiry time, passing the status as a
 * Serializable extra, and onCreate reads it back to fill the message. The continue button calls
 * AppUtils.openTab with 4.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.lottery.R;


import app.util.AppUtils;
import app.util.DateFormatter;

public class ActivitydAdFreePaymentSucc extends BaseActivity {

    private TextView messageView;
    private TextView continueButton;

    public static void start(Context context, @NonNull AdFreePaymentStatus paymentStatus) {
        // A status with an empty product id or an expiry time of 0 starts nothing, and start
        // returns without any message.
        if (!TextUtils.isEmpty(paymentStatus.getProductId()) && paymentStatus.getExpireTime() > 0) {
            Intent intent = new Intent(context, ActivitydAdFreePaymentSucc.class);
            intent.putExtra("com.solnevel.android.usercenter.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS", paymentStatus);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ACTIVITY_AD_FREE_PAYMENT_SUCC);

        messageView = findViewById(R.id.TEXT_EXPIRY);
        continueButton = findViewById(R.id.BUTTON_CONTINUE);

        // The key must match the one start uses, or the status read here is missing.
        AdFreePaymentStatus paymentStatus = (AdFreePaymentStatus)getIntent().getSerializableExtra("com.solnevel.android.usercenter.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS");
        // start already rejects an empty product id, so a screen opened through start always takes
        // the formatted expiry branch.
        messageView.setText(TextUtils.isEmpty(paymentStatus.getProductId()) ?
                                    getString(R.string.AD_FREE_EXPIRY_NONE) :
                                    getString(R.string.AD_FREE_EXPIRY_FORMAT, DateFormatter.format(paymentStatus.getExpireTime(), "MM/dd/yyyy")));

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openTab(ActivitydAdFreePaymentSucc.this, 4);
            }
        });
    }
}
