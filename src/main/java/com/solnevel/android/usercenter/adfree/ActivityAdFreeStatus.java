/*
 * Shows the user's ad-free state from an AdFreePaymentStatus passed in the intent and lets the
 * user buy the stored product again. A status with a product id shows the expiry date and the
 * manage button; one without it shows the no-expiry text and the support button instead. The
 * manage button queries that product id as an in-app item and launches a purchase. The result
 * comes back through onPurchasesUpdated2 and follows the same verify, record-or-consume and
 * success-screen path as the product list, with failures handed to ActivityAdFreeRegister.
 */
package com.solnevel.android.usercenter.adfree;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;

import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import app.helper.DialogHelper;

import app.user.UserCache;

import app.util.DateFormatter;

public class ActivityAdFreeStatus extends BaseActivity {

    private TextView productNameView;
    private TextView expiryView;
    private TextView supportButton;
    private TextView manageButton;
    private BillingManager billingManager;

    /**
     * Read in onCreate and used again by onManageClick for the product id.
     */
    private AdFreePaymentStatus paymentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ACTIVITY_AD_FREE_STATUS);

        productNameView = findViewById(R.id.TEXT_PRODUCT_NAME);
        expiryView = findViewById(R.id.TEXT_EXPIRY);
        supportButton = findViewById(R.id.BUTTON_SUPPORT);
        manageButton = findViewById(R.id.BUTTON_MANAGE_SUBSCRIPTION);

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
                // Only the first purchase is verified; a non-zero code or an empty list is
                // ignored.
                if (responseCode == 0 && !purchases.isEmpty()) {
                    ActivityAdFreeStatus.this.showLoadingDialog(2);
                    Purchase purchase = purchases.get(0);
                    AdFreePurchase adFreePurchase = new AdFreePurchase(purchase.getPurchaseToken(), purchase.getSku(), purchase.getPackageName());
                    disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
                            .verifyAdFreePayment(adFreePurchase)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(p->onPurchaseVerified(purchase,p), e->onVerifyFailed(adFreePurchase, e)));
                }
            }

            private void onPurchaseVerified(Purchase purchase, AdFreePaymentStatus paymentStatus) throws Exception {
                ActivityAdFreeStatus.this.hideLoadingDialog();
                // The branching matches the product list screen: record for an empty sku, consume
                // by token for any other.
                if (TextUtils.isEmpty(purchase.getSku())) {
                    AdFreeSubscriptionManager.getInstance().recordPurchase(purchase);
                } else {
                    billingManager.consume(purchase.getPurchaseToken());
                }

                EventBus.getDefault().post(paymentStatus);
                ActivitydAdFreePaymentSucc.start(ActivityAdFreeStatus.this, paymentStatus);
                finish();
            }

            private void onVerifyFailed(AdFreePurchase adFreePurchase, Throwable e) throws Exception {
                ActivityAdFreeStatus.this.hideLoadingDialog();
                // The unverified purchase moves to ActivityAdFreeRegister for another attempt, and
                // this screen closes.
                ActivityAdFreeRegister.start(ActivityAdFreeStatus.this, adFreePurchase);
                finish();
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
        
        // The same extra key that ActivitydAdFreePaymentSucc uses for the payment status.
        paymentStatus = (AdFreePaymentStatus)getIntent().getSerializableExtra("com.solnevel.android.usercenter.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS");
        // Exactly one of the two buttons is visible, chosen by whether the product id is empty.
        supportButton.setVisibility(TextUtils.isEmpty(paymentStatus.getProductId()) ? View.VISIBLE : View.GONE);
        manageButton.setVisibility(!TextUtils.isEmpty(paymentStatus.getProductId()) ? View.VISIBLE : View.GONE);

        // This view shows the cached user's name, not a product title.
        productNameView.setText(UserCache.getInstance().getCachedUser().getName());
        // The expiry text uses the same empty-product-id test as the button visibility above, so
        // the support button always appears together with the no-expiry text.
        expiryView.setText(TextUtils.isEmpty(paymentStatus.getProductId()) ? 
                                   getString(R.string.AD_FREE_EXPIRY_NONE) :
                                   getString(R.string.AD_FREE_EXPIRY_FORMAT, DateFormatter.format(paymentStatus.getExpireTime(), "MM/dd/yyyy")));
        manageButton.setOnClickListener(this::onManageClick);
        supportButton.setOnClickListener(this::openSupport);
    }

    /**
     * Queries the stored product id as "inapp" and launches a purchase for the first result. The
     * outcome arrives through onPurchasesUpdated2 above. The loading dialog is hidden on every
     * result, and an error dialog is shown when the response code is non-zero or no details come back.
     */
    private void onManageClick(View view) {
        showLoadingDialog();
        List<String> skuList = new ArrayList<>();
        skuList.add(paymentStatus.getProductId());
        billingManager.querySkuDetailsAsync("inapp", skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                // The dialog is hidden before branching, so neither outcome leaves it on screen.
                ActivityAdFreeStatus.this.hideLoadingDialog();

                if (result.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                    // Only the first returned details are bought, even if the query returns more.
                    billingManager.purchase(skuDetailsList.get(0));
                } else {
                    DialogHelper.showErrorDialog(ActivityAdFreeStatus.this);
                }
            }
        });
    }

    private void openSupport(View target) {
        ActivityWebView.startWithUrl(this, "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android", null);
    }
}
