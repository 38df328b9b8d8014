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

import res.IdRes2;
import res.LayoutRes2;
import res.StringRes2;


import app.util.AppUtils;
import app.util.DateFormatter;

/**
 * Success screen that shows the expiry date of the ad-free status passed in.
 */
public class ActivitydAdFreePaymentSucc extends BaseActivity {

    private TextView messageView;
    private TextView continueButton;

    /**
     * Opens only for a non-empty product id and a positive expire time. Otherwise the call does
     * nothing, and callers still finish their own screen right after calling it.
     */
    public static void start(Context context, @NonNull AdFreePaymentStatus paymentStatus) {
        if (!TextUtils.isEmpty(paymentStatus.getProductId()) && paymentStatus.getExpireTime() > 0) {
            Intent intent = new Intent(context, ActivitydAdFreePaymentSucc.class);
            intent.putExtra("com.solnevel.android.usercenter.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS", paymentStatus);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.ACTIVITY_AD_FREE_PAYMENT_SUCC);

        messageView = findViewById(IdRes2.TEXT_EXPIRY);
        continueButton = findViewById(IdRes2.BUTTON_CONTINUE);

        AdFreePaymentStatus paymentStatus = (AdFreePaymentStatus)getIntent().getSerializableExtra("com.solnevel.android.usercenter.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS");
        // When opened through start() the product id is never empty, so the expiry date branch is
        // the one normally shown.
        messageView.setText(TextUtils.isEmpty(paymentStatus.getProductId()) ?
                                    getString(StringRes2.AD_FREE_EXPIRY_NONE) :
                                    getString(StringRes2.AD_FREE_EXPIRY_FORMAT, DateFormatter.format(paymentStatus.getExpireTime(), "MM/dd/yyyy")));

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openTab(ActivitydAdFreePaymentSucc.this, 4);
            }
        });
    }
}
