/*
 * Retries server verification of an ad-free purchase that arrives in the intent. start packs an
 * AdFreePurchase as a Serializable extra, onCreate reads it back, and each tap of the register
 * button sends it to verifyAdFreePayment on the io scheduler, with the result handled on the main
 * thread. On success the purchase token is consumed through BillingManager, the returned status is
 * posted on EventBus, the success screen is started and this screen closes. On failure only the
 * loading dialog is hidden, so the user can tap again.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.lottery.R;

import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityAdFreeRegister extends BaseActivity {

    /**
     * Extra key shared by start and onCreate; both must use it for the purchase to arrive.
     */
    private static final String INTENT_EXTRA_PURCHASE = "com.solnevel.android.usercenter.adfree.INTENT_EXTRA_PURCHASE";

    public static void start(Context context, AdFreePurchase purchase) {
        Intent intent = new Intent(context, ActivityAdFreeRegister.class);
        intent.putExtra(INTENT_EXTRA_PURCHASE, purchase);
        context.startActivity(intent);
    }

    private TextView registerButton;
    private AdFreePurchase purchase;
    /**
     * Built in onCreate with a listener that ignores every callback; here it only consumes the
     * verified purchase token.
     */
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ACTIVITY_AD_FREE_REGISTER);
        
        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onSetupComplete() {
                // nothing to do
            }

            @Override
            public void onLaunchFailed(int responseCode) {
                // nothing to do
            }

            @Override
            public void onPurchasesUpdated2(int responseCode, List<Purchase> purchases) {
                // nothing to do
            }

            @Override
            public void onQueried(int responseCode, List<Purchase> purchases) {
                // nothing to do
            }

            @Override
            public void onConsumed(String token, int responseCode) {
                // nothing to do
            }
        });
        
        registerButton = findViewById(R.id.BUTTON_REGISTER);
        
        // Read once here and reused on every tap of the register button.
        purchase = (AdFreePurchase)getIntent().getSerializableExtra(INTENT_EXTRA_PURCHASE);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAdFreeRegister.this.showLoadingDialog(2);
                ApiClient.getService(UserCenterApiRx.class).verifyAdFreePayment(purchase)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onVerified, this::onVerifyFailed);
            }

            private void onVerified(AdFreePaymentStatus status) throws Exception {
                ActivityAdFreeRegister.this.hideLoadingDialog();
                // Consumption happens only inside the success handler, so a failed verification
                // leaves the purchase unconsumed and it can be sent again.
                billingManager.consume(purchase.getToken());
                EventBus.getDefault().post(status);
                // start opens nothing unless the status has a product id and a positive expiry
                // time, but finish runs either way.
                ActivitydAdFreePaymentSucc.start(ActivityAdFreeRegister.this, status);
                finish();
            }

            // The screen stays open with the button active, so the same purchase can be verified
            // again.
            private void onVerifyFailed(Throwable e) throws Exception {
                ActivityAdFreeRegister.this.hideLoadingDialog();
            }
        });
    }

}
