/*
 * Success screen shown after a remittance, with two buttons: one opens the order through
 * DeepLinkRouter and closes this screen, the other goes to the app home.
 */
package com.solnevel.android.remittance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.pay.ui.BasePaymentSuccessActivity;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;

import app.util.AppUtils;

public class RemittanceSuccessActivity extends BasePaymentSuccessActivity
{
    /**
     * orderNo is inherited from BasePaymentSuccessActivity and is not set in this class; finish()
     * after routing removes this screen from the back stack.
     */
    private void onDetailClicked(View view)
    {
        DeepLinkRouter.openOrder(view.getContext(), orderNo, 6, true);
        finish();
    }

    /**
     * Only packs the order number as an extra. No new-task flag is added, so the context must be
     * able to start activities directly.
     */
    public static void startWithOrderNo(Context context, String orderNo)
    {
        Intent starter = new Intent(context, RemittanceSuccessActivity.class);
        starter.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remittance_success);

        // Views are looked up only after setContentView has inflated the layout; before that
        // findViewById would return null.
        findViewById(R.id.detailButton).setOnClickListener(this::onDetailClicked);
        ((TextView)findViewById(R.id.homeButton)).setOnClickListener(RemittanceSuccessActivity::onHomeClicked);
    }

    private static void onHomeClicked(View view)
    {
        AppUtils.openHome(view.getContext());
    }
}
