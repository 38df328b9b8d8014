/*
 * Shows the success screen after a movie-coupon payment and sends the user on through a deep link
 * passed at launch. launch packs the order number, business line, total, currency type and link
 * into extras. onCreate reads the link and wires the view-order button to it, while getLayoutId
 * supplies the layout. Back presses are swallowed, so the view-order button is the way on that
 * this class offers.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import deeplink.DeepLinkRouter;

import paymodule.R;

import logging.Logger;

public class MovieCouponPaymentSuccessActivity extends PaymentSuccessActivity {

    private String schemeUrl;

    /**
     * Ignores the tap when no link was given; otherwise it logs and opens the link, then finishes.
     */
    private void openOrderDetail(View view) {
        if (!TextUtils.isEmpty(schemeUrl)) {
            Logger.log("scheme: %s", schemeUrl);
            DeepLinkRouter.launchUriDefault(view.getContext(), Uri.parse(schemeUrl));
            finish();
        }
    }

    /**
     * Every key shares the com.solnevel.living prefix that HomeServicePaymentSuccessActivity also
     * uses for its order number.
     */
    public static void launch(Context context,
                              String orderNo,
                              int businessLine,
                              double totalPrice,
                              int currencyType,
                              String scheme) {
        Intent intent = new Intent(context, MovieCouponPaymentSuccessActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        intent.putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", businessLine);
        intent.putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", totalPrice);
        intent.putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", currencyType);
        intent.putExtra("com.solnevel.living.EXTRA_SCHEME", scheme);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, schemeUrl stays null and the view-order button does nothing.
        if (intent != null) {
            schemeUrl = intent.getStringExtra("com.solnevel.living.EXTRA_SCHEME");
        }


        findViewById(R.id.view_order_button).setOnClickListener(this::openOrderDetail);
    }

    @Override
    public void onBackPressed() {
        //don't react to back button;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_coupon_payment_success;
    }
}
