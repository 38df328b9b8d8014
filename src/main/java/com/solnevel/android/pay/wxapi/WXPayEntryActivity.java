/*
 * Runs one WeChat payment for an order and routes the user when it ends. start packs the payment,
 * order and display data into intent extras. onCreate reads them into fields and hands the intent
 * to the WeChat API, and onStart turns the payment into a PayReq and sends it. When WeChat
 * answers, handleIntent calls onResp, which opens the result or order screen, posts a PaymentEvent
 * and finishes. The paymentStarted flag is saved across recreation and keeps the request from
 * being sent twice.
 */
package com.solnevel.android.pay.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solnevel.android.core.app.SocialSdkHelper;
import com.solnevel.android.pay.ui.BasePaymentPendingActivity;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;
import com.solnevel.android.restfulapi.payment.model.WechatPayment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.Serializable;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BasePaymentPendingActivity implements IWXAPIEventHandler {
    private Serializable info;
    private WechatPayment payment;
    private String orderNo;
    private int businessLine;
    private double totalPrice;
    private int currencyType;
    private boolean paymentStarted;
    private boolean showOrderDetail;

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * The left and right actions of the base screen both lead to the same post-payment navigation,
     * which also finishes this screen.
     */
    @Override
    protected void onLeftAction() {
        navigateAfterPayment();
    }

    @Override
    protected void onRightAction() {
        navigateAfterPayment();
    }

    public static void start(Context context, String paymentMethodId, int paymentType, @NonNull WechatPayment wechatPayment, @NonNull String orderNo, int businessLine, double totalPrice, int currencyType, boolean showOrderDetail, Serializable info) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_WECHAT_PAYMENT", wechatPayment);
        intent.putExtra("com.solnevel.living.EXTRA_WECHAT_PAYMENT_TYPE", paymentType);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        intent.putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", businessLine);
        intent.putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", totalPrice);
        intent.putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", currencyType);
        intent.putExtra("com.solnevel.living.EXTRA_PAYMENT_METHOD_ID", paymentMethodId);
        intent.putExtra("com.solnevel.living.EXTRA_SHOW_ORDER_DETAIL", showOrderDetail);
        // info is optional and is only added when non-null, so readExtras then reads null for it.
        if (info != null) {
            intent.putExtra("com.solnevel.living.EXTRA_INFO", info);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start there is no saved Bundle, so the flag is false and onStart sends the
        // request. After recreation the flag keeps its saved value.
        paymentStarted = savedInstanceState != null && savedInstanceState.getBoolean("payment_started", false);
        readExtras(getIntent());
        IWXAPI api = SocialSdkHelper.getWxApi();
        if (api != null) {
            // handleIntent dispatches any WeChat callback carried by the intent to onResp or
            // onReq. If the API is null, nothing is dispatched.
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current. The order fields are not read again, so a response
        // arriving here is handled against the order read in onCreate.
        setIntent(intent);
        IWXAPI api = SocialSdkHelper.getWxApi();
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Without order data, for example when the screen was opened only by a WeChat callback,
        // nothing is routed or posted and the screen just finishes.
        if (orderNo != null && payment != null) {
            // 5 is the WeChat pay response type
            if (resp.getType() == 5) {
                // A failed or cancelled payment opens the order page only when showOrderDetail was
                // requested. Otherwise the screen simply closes.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    DeepLinkRouter.openPaymentResult(this, orderNo, businessLine, totalPrice, currencyType, info);
                } else if (showOrderDetail) {
                    DeepLinkRouter.openOrder(this, orderNo, businessLine, true);
                }
                // The event is posted for success and failure alike, so listeners for this order
                // number hear about every pay response.
                EventBus.getDefault().post(new PaymentEvent(orderNo));
            }
        }
        // finish runs for every response, including responses of other types.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again when the user comes back from WeChat. The flag, kept in the saved
        // state, ensures the PayReq is sent only once, even when the screen is recreated.
        if (orderNo != null && payment != null && !paymentStarted) {
            sendPayRequest(payment);
            paymentStarted = true;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("payment_started", paymentStarted);
    }

    /**
     * Copies the prepay fields one to one into the PayReq. If the API is null, nothing is sent,
     * but onStart still sets the started flag.
     */
    private void sendPayRequest(@NonNull WechatPayment payment) {
        IWXAPI api = SocialSdkHelper.getWxApi();
        if (api != null) {
            PayReq paymentReq = new PayReq();
            paymentReq.appId = payment.getAppId();
            paymentReq.partnerId = payment.getMerchantId();
            paymentReq.prepayId = payment.getPrepayId();
            paymentReq.nonceStr = payment.getNonceStr();
            paymentReq.timeStamp = payment.getTimestamp();
            paymentReq.packageValue = payment.getPackageStr();
            paymentReq.sign = payment.getSign();
            api.sendReq(paymentReq);
        }
    }

    private void readExtras(Intent intent) {
        payment = (WechatPayment) intent.getSerializableExtra("com.solnevel.living.EXTRA_WECHAT_PAYMENT");
        orderNo = intent.getStringExtra("com.solnevel.living.EXTRA_ORDER_NO");
        // Missing numeric extras default to 0, and showOrderDetail defaults to false.
        businessLine = intent.getIntExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", 0);
        totalPrice = intent.getDoubleExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", 0);
        currencyType = intent.getIntExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", 0);
        showOrderDetail = intent.getBooleanExtra("com.solnevel.living.EXTRA_SHOW_ORDER_DETAIL", false);
        info = intent.getSerializableExtra("com.solnevel.living.EXTRA_INFO");
    }

    private void navigateAfterPayment() {
        // business line 3 always goes to the payment result
        if(businessLine==3){
            DeepLinkRouter.openPaymentResult(this, orderNo, businessLine, totalPrice, currencyType, info);
        } else if(showOrderDetail){
            DeepLinkRouter.openOrder(this, orderNo, businessLine, true);
        }
        finish();
    }

}
