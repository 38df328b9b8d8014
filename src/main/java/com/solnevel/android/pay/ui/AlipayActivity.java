/*
 * Runs an Alipay checkout for one order and then sends the user on according to the outcome. start
 * packs the order data into intent extras, and onCreate reads them back and checks two runtime
 * permissions. Once both are held or granted, PayTask.payV2 runs on a worker thread, and its
 * result map reaches the main thread as message 1 through resultHandler. Every exit, including a
 * permission refusal, posts a PaymentEvent for the order and finishes the activity.
 */
package com.solnevel.android.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import alipay.AlipayResult;

import com.alipay.sdk.app.PayTask;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.model.AlipayPayment;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;

import java.io.Serializable;
import java.util.Map;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class AlipayActivity extends BaseActivity {
    private AlipayPayment payment;
    private String orderNo;
    private int businessLine;
    private double totalPrice;
    private int currencyType;
    private boolean showOrderDetail;
    private Serializable extraInfo;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread, so the worker in startAlipayPay can hand back its result and navigation
     * runs on the UI thread.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj is the raw map from payV2, and AlipayResult wraps it to read the status.
                AlipayResult payResult = new AlipayResult((Map) msg.obj);
                // Only status "9000" opens the payment-result screen. Any other status, including
                // null, opens the order screen, and only when the caller asked for it.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    DeepLinkRouter.openPaymentResult(AlipayActivity.this, AlipayActivity.this.orderNo, AlipayActivity.this.businessLine, AlipayActivity.this.totalPrice, AlipayActivity.this.currencyType, AlipayActivity.this.extraInfo);
                } else if (AlipayActivity.this.showOrderDetail) {
                    DeepLinkRouter.openOrder(AlipayActivity.this, AlipayActivity.this.orderNo, AlipayActivity.this.businessLine, true);
                }

                // Posted whatever the outcome, so listeners hear about this order whether or not
                // the payment went through.
                EventBus.getDefault().post(new PaymentEvent(AlipayActivity.this.orderNo));
                AlipayActivity.this.finish();
            }
        }
    };

    public static void start(@NonNull Context context, String paymentMethodId, int type, @NonNull AlipayPayment payment, @NonNull String orderNo, int businessLine, double totalPrice, int currencyType, boolean showOrderDetail, Serializable extraInfo) {
        Intent intent = new Intent(context, AlipayActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_ALIPAY_PAYMENT", payment);
        intent.putExtra("com.solnevel.living.EXTRA_ALIPAY_PAYMENT_TYPE", type);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        intent.putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", businessLine);
        intent.putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", totalPrice);
        intent.putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", currencyType);
        intent.putExtra("com.solnevel.living.EXTRA_PAYMENT_METHOD_ID", paymentMethodId);
        intent.putExtra("com.solnevel.living.EXTRA_SHOW_ORDER_DETAIL", showOrderDetail);
        // When extraInfo is null the extra is left out, and onCreate then reads back null for it.
        if (extraInfo != null)
            intent.putExtra("com.solnevel.living.EXTRA_INFO", extraInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance does not start the payment again; the first run reports the outcome.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        this.payment = (AlipayPayment) intent.getSerializableExtra("com.solnevel.living.EXTRA_ALIPAY_PAYMENT");
        this.orderNo = intent.getStringExtra("com.solnevel.living.EXTRA_ORDER_NO");
        // A missing extra falls back to 0, 0.0 or false, and payment and orderNo stay null.
        this.businessLine = intent.getIntExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", 0);
        this.totalPrice = intent.getDoubleExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", 0d);
        this.currencyType = intent.getIntExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", 0);
        this.showOrderDetail = intent.getBooleanExtra("com.solnevel.living.EXTRA_SHOW_ORDER_DETAIL", false);
        this.extraInfo = intent.getSerializableExtra("com.solnevel.living.EXTRA_INFO");
        RxPermissions permission = new RxPermissions(this);
        // Pays at once only when isGranted returns true for both permission strings. Otherwise the
        // request's outcome goes to handlePermissionResult, registered through disposeOnDestroy.
        if (permission.isGranted("android.permission.WRITE_EXTERNAL_STORAGE") && permission.isGranted("android.permission.READ_PHONE_STATE")) {
            // payV2 blocks, so the call is moved off the main thread.
            runPayInBackground(this.payment.getOrderString());
        } else {
            disposeOnDestroy(permission.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE").subscribe(pass -> handlePermissionResult(pass)));
        }
    }


    /**
     * pass is true only if both permissions were granted. On refusal no payment is made, and the
     * activity leaves the same way the handler does.
     */
    private void handlePermissionResult(Boolean pass) throws
            Exception {
        if (pass) {
            runPayInBackground(this.payment.getOrderString());
        } else {
            if (this.showOrderDetail)
                DeepLinkRouter.openOrder(this, this.orderNo, this.businessLine, true);
            EventBus.getDefault().post(new PaymentEvent(this.orderNo));
            finish();
        }
    }

    private void startAlipayPay(final String orderInfo) {
        PayTask alipay = new PayTask(this);
        // Blocks this worker thread until the Alipay flow returns its result map.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // what = 1 is the only code handleMessage acts on.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.resultHandler.sendMessage(msg);
    }

    private void runPayInBackground(String orderInfo) {
        new Thread(() -> startAlipayPay(orderInfo)).start();
    }
}
