/*
 * Runs a WeChat Pay request for one order and then routes the user to a follow-up screen. start
 * packs the payment, order and display details into an intent, and onCreate reads them back.
 * onStart sends the PayReq once, guarded by paymentSent, which survives recreation through the
 * saved instance state. The SDK reply reaches onResp, which opens the payment result on success or
 * the order detail when asked, passes a PaymentEvent through EventBus, and finishes. onPaySuccess
 * and onPayFailed from the base class lead instead to returnResult, which picks its screen by
 * business line.
 */
package com.solnevel.living.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solnevel.android.core.app.WeChatApiManager;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;
import com.solnevel.android.restfulapi.payment.model.WechatPayment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.Serializable;

import navigator.PostNavigator;

import org.greenrobot.eventbus.EventBus;

import payment.BasePaymentActivity;

public class WXPayEntryActivity extends BasePaymentActivity implements IWXAPIEventHandler {

    private static final String EXTRA_WECHAT_PAYMENT = "com.solnevel.living.EXTRA_WECHAT_PAYMENT";
    private static final String EXTRA_WECHAT_PAYMENT_TYPE = "com.solnevel.living.EXTRA_WECHAT_PAYMENT_TYPE";
    private static final String EXTRA_PAYMENT_METHOD_ID = "com.solnevel.living.EXTRA_PAYMENT_METHOD_ID";
    private static final String EXTRA_ORDER_NO = "com.solnevel.living.EXTRA_ORDER_NO";
    private static final String EXTRA_BUSINESS_LINE = "com.solnevel.living.EXTRA_BUSINESS_LINE";
    private static final String EXTRA_SHOW_ORDER_DETAIL = "com.solnevel.living.EXTRA_SHOW_ORDER_DETAIL";
    private static final String EXTRA_INFO = "com.solnevel.living.EXTRA_INFO";
    private static final String EXTRA_TOTAL_PRICE = "com.solnevel.living.EXTRA_TOTAL_PRICE";
    private static final String EXTRA_CURRENCY_TYPE = "com.solnevel.living.EXTRA_CURRENCY_TYPE";
    /**
     * Saved-state key for paymentSent, so a recreated activity does not send the same pay request
     * a second time.
     */
    private static final String STATE_PAYMENT_SENT = "com.solnevel.living.STATE_PAYMENT_SENT";

    private WechatPayment payment;

    private String orderNo;

    private int businessLine;

    private double totalPrice;

    private int currencyType;

    private boolean showOrderDetail;

    private Serializable info;

    /**
     * True once sendPayRequest has been reached for this activity or for its saved state; onStart
     * checks it before sending.
     */
    private boolean paymentSent;

    @Override
    protected void onPaySuccess() {
        returnResult();
    }

    @Override
    protected void onPayFailed() {
        returnResult();
    }

    private void returnResult() {
        if (businessLine == 3) {
            PostNavigator.startPaymentResult(this, orderNo, businessLine, totalPrice, currencyType, info);
        } else if (showOrderDetail) {
            PostNavigator.startOrderDetail(this, orderNo, businessLine);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before onStart runs, so after recreation the request that was already sent is
        // not repeated.
        paymentSent = savedInstanceState != null && savedInstanceState.getBoolean(STATE_PAYMENT_SENT, false);

        // Extras are read only from the launching intent. onNewIntent swaps the intent but does
        // not call readExtras again, so the order fields keep their first values.
        readExtras(getIntent());
        IWXAPI api = WeChatApiManager.getApi();
        // A missing API does not finish the activity here; it stays open with its extras loaded.
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        IWXAPI api = WeChatApiManager.getApi();
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    // Override super class
    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    private void readExtras(Intent intent) {
        payment = (WechatPayment) intent.getSerializableExtra(EXTRA_WECHAT_PAYMENT);
        orderNo = intent.getStringExtra(EXTRA_ORDER_NO);
        // Missing extras fall back to 0, 0.0 or false. A missing order number or payment stays
        // null, which turns off both sending and result handling.
        businessLine = intent.getIntExtra(EXTRA_BUSINESS_LINE, 0);
        totalPrice = intent.getDoubleExtra(EXTRA_TOTAL_PRICE, 0);
        currencyType = intent.getIntExtra(EXTRA_CURRENCY_TYPE, 0);
        showOrderDetail = intent.getBooleanExtra(EXTRA_SHOW_ORDER_DETAIL, false);
        info = intent.getSerializableExtra(EXTRA_INFO);
    }

    @Override
    public void onReq(BaseReq req) {
        // COMMAND GET MESSAGE FROM WECHAT, NOT SUPPORTED.
    }

    @Override
    public void onResp(BaseResp resp) {
        // Without both orderNo and payment, no screen opens and no event is sent, but the activity
        // still finishes.
        if (orderNo != null && payment != null) {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // errCode 0 is the SDK's ERR_OK. Any other code, including a user cancel, opens
                // order detail only if showOrderDetail is set.
                if (resp.errCode == 0) {
                    PostNavigator.startPaymentResult(this, orderNo, businessLine, totalPrice, currencyType, info);
                } else if (showOrderDetail) {
                    PostNavigator.startOrderDetail(this, orderNo, businessLine);
                }
                // The PaymentEvent carries only the order number and is sent for success and
                // failure alike, so it does not tell listeners which way the payment went.
                EventBus.c().l(new PaymentEvent(orderNo));
            }
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after the user returns from the WeChat app, so the flag, not the
        // lifecycle, keeps this to one send.
        if (orderNo != null && payment != null) {
            if (!paymentSent) {
                sendPayRequest(payment);
                // The flag is set even when sendPayRequest skips sending because the API is null,
                // so no later onStart retries.
                paymentSent = true;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PAYMENT_SENT, paymentSent);
    }

    /**
     * Copies each field of the WechatPayment into the matching PayReq field and sends the request
     * through the shared API; nothing is sent when the API is null.
     */
    private void sendPayRequest(@NonNull WechatPayment payment) {
        IWXAPI api = WeChatApiManager.getApi();
        if (api != null) {
            PayReq request = new PayReq();
            request.appId = payment.getAppId();
            request.partnerId = payment.getPartnerId();
            request.prepayId = payment.getPrepayId();
            request.nonceStr = payment.getNonceStr();
            request.timeStamp = payment.getTimeStamp();
            request.packageValue = payment.getPackageValue();
            request.sign = payment.getSign();
            api.sendReq(request);
        }
    }

    /**
     * payment and orderNo must be non-null. If either is missing, readExtras leaves it null and no
     * request is ever sent.
     */
    public static void start(
            Context context,
            String paymentMethodId,
            int paymentType,
            @NonNull WechatPayment payment,
            @NonNull String orderNo,
            int businessLine,
            double totalPrice,
            int currencyType,
            boolean showOrderDetail,
            Serializable info
    ) {

        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(EXTRA_WECHAT_PAYMENT, payment);
        intent.putExtra(EXTRA_WECHAT_PAYMENT_TYPE, paymentType);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_BUSINESS_LINE, businessLine);
        intent.putExtra(EXTRA_TOTAL_PRICE, totalPrice);
        intent.putExtra(EXTRA_CURRENCY_TYPE, currencyType);
        intent.putExtra(EXTRA_PAYMENT_METHOD_ID, paymentMethodId);
        intent.putExtra(EXTRA_SHOW_ORDER_DETAIL, showOrderDetail);
        // When info is left out, getSerializableExtra returns null, so the result screen receives
        // null info.
        if (info != null) {
            intent.putExtra(EXTRA_INFO, info);
        }
        context.startActivity(intent);
    }

}
