/*
 * Lists ad-free products from the billing library, lets the user buy one, and then verifies the
 * purchase with the server. Loading runs as a chain: BillingManager setup calls onSetupComplete,
 * which starts querySubscriptionSkus; its success runs queryInAppSkus on the same list, and that
 * success runs showSkus, so subscription rows come before in-app rows. A failed query stops the
 * chain and shows the error view, whose retry starts again from the subscription query. After a
 * purchase, onPurchasesUpdated2 sends the first purchase to verifyAdFreePayment; success records
 * or consumes it and opens the success screen, and failure hands it to ActivityAdFreeRegister.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.helper.UrlHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.network.ApiClient;

import android.text.TextUtils;

import app.helper.DialogHelper;

public class ActivityAdFreeSkuList extends BaseActivity {

    private MultiStateView skuStateView;
    private LinearLayout skuContainer;
    private TextView learnMoreButton;
    private TextView purchaseButton;
    private BillingManager billingManager;
    /**
     * Every row added by showSkus, used to uncheck the other rows when one is tapped.
     */
    private List<SkuItemView> skuViews = new ArrayList<>();

    /**
     * Row whose SkuDetails the purchase button buys; null until showSkus preselects a row or the
     * user taps one.
     */
    private SkuItemView selectedSkuView;
    private View.OnClickListener skuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SkuItemView siv = (SkuItemView) v;
            // Tapping a row that is already checked changes nothing; otherwise every row is
            // unchecked except the tapped one, which becomes the selection.
            if (!siv.isChecked()) {
                for (SkuItemView view : skuViews) {
                    boolean checked = (view == siv);
                    view.setChecked(checked);
                    selectedSkuView = siv;
                }
            }
        }
    };

    /**
     * Appends the details for skuIds to target and then runs successRunnable. A null or empty id
     * list skips the billing call and runs successRunnable at once, so a product type without ids
     * does not break the chain. Results arrive later through onQueryResult.
     */
    private void queryProducts(final List<SkuDetails> target, List<String> skuIds, String productType, Runnable successRunnable) {
        if (skuIds == null || skuIds.isEmpty()) {
            if (successRunnable != null) {
                successRunnable.run();
            }
            return;
        }
        // Query SkuDetails
        billingManager.querySkuDetailsAsync(productType, skuIds, (result, skuDetailsList)->{
            onQueryResult(productType, target, successRunnable, result, skuDetailsList);
        });
    }

    /**
     * Maps a product type to fixed ids: one id for "subs", three for "inapp", and null for any
     * other type, which queryProducts treats as nothing to query.
     */
    private List<String> getSkuIds(String productType) {
        if (productType.equals("subs")) {
            return Arrays.asList("adfree_01");
        }

        if (productType.equals("inapp")) {
            return Arrays.asList("adfree_11", "adfree_12", "adfree_13");
        }
        return null;
    }

    /**
     * Installs the loading view as the current state, plus an error view whose retry reruns the
     * queries.
     */
    private void showLoadingState() {
        skuStateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(() -> {
            retry();
        });
        skuStateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void onQueryResult(String productType, List<SkuDetails> target, Runnable successRunnable, BillingResult result, List<SkuDetails> skuDetailsList) {
        // A non-zero response code shows the error state and skips successRunnable, so showSkus is
        // never reached for this attempt.
        if (result.getResponseCode() != 0) {
            Logger.error("Unsuccessful query for type: " + productType + ". Error code: " +
                         result.getResponseCode());
            skuStateView.setViewState(MultiStateView.STATE_ERROR);
        } else {
            // A successful result that is null or empty adds nothing but still continues the
            // chain, so that type simply contributes no rows.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                target.addAll(skuDetailsList);
            }

            if (successRunnable != null) {
                successRunnable.run();
            }
        }
    }

    /**
     * Goes back to the loading state and restarts the whole chain from the subscription query.
     */
    private void retry() {
        skuStateView.setViewState(MultiStateView.STATE_LOADING);
        querySubscriptionSkus();
    }

    private void openLearnMore(View view) {
        ActivityWebView.startWithUrl(this, UrlHelper.getNewsUrl(view.getContext()), null);
    }

    private void onPurchaseClick(View v) {
        // Does nothing until a row is selected; BillingManager reports the outcome through the
        // listener set up in onCreate.
        if (selectedSkuView != null) {
            billingManager.purchase(selectedSkuView.getSkuDetails());
        }
    }

    /**
     * Builds one row per product in list order. The row whose sku equals "adfree_01", the
     * subscription id from getSkuIds, gets the badge and the initial selection. If that row is
     * absent nothing is selected, and the purchase button does nothing until a row is tapped.
     */
    private void showSkus(List skuDetailsList) {
        // The raw List is cast element by element; within this class it is filled only by
        // onQueryResult with SkuDetails.
        for (SkuDetails skuDetails : (List<SkuDetails>)skuDetailsList) {
            SkuItemView siv = new SkuItemView(this);
            siv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.SKU_ITEM_HEIGHT)));
            siv.setOnClickListener(skuClickListener);
            siv.setSkuDetails(skuDetails);
            if (skuDetails.getSku().equals("adfree_01")) {
                siv.setBadgeVisible(true);
                siv.setChecked(true);
                selectedSkuView = siv;
            }

            skuContainer.addView(siv);
            skuViews.add(siv);
            // Set for each added row, so an empty list never reaches this line and the view keeps
            // its loading state.
            skuStateView.setViewState(MultiStateView.STATE_CONTENT);
        }
    }

    /**
     * Second link of the chain: fills the same list that already holds the subscription details,
     * then shows all of them.
     */
    private void queryInAppSkus(List skuDetailsList) {
        queryProducts(skuDetailsList, getSkuIds("inapp"), "inapp",
              () -> {
                  showSkus(skuDetailsList);
              });
    }

    private void querySubscriptionSkus() {
        long startTime = System.currentTimeMillis();
        Logger.debug("querySkuDetails() got subscriptions and inApp SKU details lists for: " +
                     (System.currentTimeMillis() - startTime) + "ms");

        // No query starts once the activity is finishing.
        if (!isFinishing()) {
            // A fresh list on every attempt, so a retry does not carry details over from an
            // earlier partial run.
            List<SkuDetails> skuDetailsList = new ArrayList<>();
            queryProducts(skuDetailsList, getSkuIds("subs"), "subs",
                    () -> {
                        queryInAppSkus(skuDetailsList);
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ACTIVITY_AD_FREE_SKU_LIST);

        skuStateView = findViewById(R.id.SKU_LIST_STATE_VIEW);
        skuContainer = findViewById(R.id.SKU_LIST_CONTAINER);
        learnMoreButton = findViewById(R.id.BUTTON_LEARN_MORE);
        purchaseButton = findViewById(R.id.BUTTON_PURCHASE);

        showLoadingState();

        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onSetupComplete() {
                // Code 0 means the billing connection is ready; any other code shows a dialog
                // whose button closes this screen.
                if (billingManager.getResponseCode() == 0) {
                    querySubscriptionSkus();
                } else {
                    DialogHelper.showConfirmDialog(ActivityAdFreeSkuList.this, null, ActivityAdFreeSkuList.this.getString(
                            R.string.BILLING_CLIENT_CONNECT_ERROR), this::onDialogClick);
                }
            }

            private void onDialogClick(DialogInterface dialog, int which) {
                ActivityAdFreeSkuList.this.finish();
            }

            @Override
            public void onLaunchFailed(int responseCode) {
                DialogHelper.showAlertDialog(ActivityAdFreeSkuList.this, ActivityAdFreeSkuList.this
                        .getString(R.string.BILLING_CLIENT_ERROR),
                        ActivityAdFreeSkuList.this.getString(R.string.BILLING_CLIENT_PURCHASE_ERROR));
            }

            @Override
            public void onPurchasesUpdated2(int responseCode, List<Purchase> purchases) {
                // Only the first purchase is verified; a non-zero code or an empty list is ignored
                // here.
                if (responseCode == 0 && !purchases.isEmpty()) {
                    ActivityAdFreeSkuList.this.showLoadingDialog(2);
                    Purchase purchase = purchases.get(0);
                    // Carries the token, sku and package name, and the same object goes to
                    // ActivityAdFreeRegister if verification fails.
                    AdFreePurchase adFreePurchase = new AdFreePurchase(purchase.getPurchaseToken(), purchase.getSku(), purchase.getPackageName());
                    disposeOnDestroy(ApiClient.getService(UserCenterApiRx.class)
                            .verifyAdFreePayment(adFreePurchase)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(p->onPurchaseVerified(purchase,p), e->onVerifyFailed(adFreePurchase, e)));
                }
            }

            private void onPurchaseVerified(Purchase purchase, AdFreePaymentStatus paymentStatus) throws Exception {
                ActivityAdFreeSkuList.this.hideLoadingDialog();
                // An empty sku records the purchase with AdFreeSubscriptionManager; a
                // non-empty one consumes it by its purchase token.
                if (TextUtils.isEmpty(purchase.getSku())) {
                    AdFreeSubscriptionManager.getInstance().recordPurchase(purchase);
                } else {
                    billingManager.consume(purchase.getPurchaseToken());
                }

                EventBus.getDefault().post(paymentStatus);
                ActivitydAdFreePaymentSucc.start(ActivityAdFreeSkuList.this, paymentStatus);
                finish();
            }

            // Hands the unverified purchase to ActivityAdFreeRegister, where the user can send it
            // again, and closes this screen.
            private void onVerifyFailed(AdFreePurchase purchase, Throwable e) throws Exception {
                ActivityAdFreeSkuList.this.hideLoadingDialog();
                ActivityAdFreeRegister.start(ActivityAdFreeSkuList.this, purchase);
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

        learnMoreButton.setOnClickListener(this::openLearnMore);
        purchaseButton.setOnClickListener(this::onPurchaseClick);
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            // Releases the billing manager before the activity is torn down.
            billingManager.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, purchases are queried again, but only after setup has reported code 0.
        if (billingManager != null && billingManager.getResponseCode() == 0) {
            billingManager.queryPurchasesAsync();
        }
    }
}
