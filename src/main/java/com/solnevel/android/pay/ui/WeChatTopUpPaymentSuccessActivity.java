package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnevel.lottery.R;

/**
 * Success screen for top-up payments; it only swaps in its own layout.
 */
public class WeChatTopUpPaymentSuccessActivity extends PaymentSuccessActivity {

    /**
     * These keys carry the com.solnevel.living prefix, unlike the keys of the payment screens, and
     * whatever reads them must use the same strings.
     */
    public static void start(Context c, String orderNo, int businessLine, double totalPrice, int currencyType) {
        Intent launch = new Intent(c, WeChatTopUpPaymentSuccessActivity.class);
        launch.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        launch.putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", businessLine);
        launch.putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", totalPrice);
        launch.putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", currencyType);
        c.startActivity(launch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topup_product_payment_detail;
    }
}
