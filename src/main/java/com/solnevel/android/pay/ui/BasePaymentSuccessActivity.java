/*
 * Base for a payment-success screen. It reads the order number from the intent and, when
 * shouldRefreshOrder allows it and the number is non-empty, asks the payment API to refresh that
 * order. The subscription is disposed on success or on error. The payment_succ analytics event is
 * logged in every case, and subclasses can override shouldRefreshOrder to skip the refresh.
 */
package com.solnevel.android.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;

import analytics.Analytics;

import app.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class BasePaymentSuccessActivity extends BaseActivity {
    protected String orderNo;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.orderNo = getIntent().getStringExtra("com.solnevel.living.EXTRA_ORDER_NO");
        if (shouldRefreshOrder() && !TextUtils.isEmpty(this.orderNo))
            this.disposable = ApiClient.getService(PaymentApiRx.class).refreshOrderNO(
                    this.orderNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRefreshSuccess, this::onRefreshError);
        Analytics.logEvent("payment_succ");
    }

    private void onRefreshSuccess() throws Exception {
        // The response is ignored; the callback only disposes its own subscription.
        this.disposable.dispose();
    }

    private void onRefreshError(Throwable t) throws Exception {
        this.disposable.dispose();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    protected boolean shouldRefreshOrder() {
        return true;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
