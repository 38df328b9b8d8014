/*
 * Wraps a Play Billing client owned by one activity. The constructor builds the client and starts
 * connecting, and once setup finishes it notifies the listener and loads owned purchases. Public
 * operations such as purchase, queryPurchasesAsync, querySkuDetailsAsync and consume go through
 * runWhenConnected. That method runs them at once when connected, or else after a new connection
 * attempt. Query results and purchase updates both pass through processPurchase, which checks each
 * signature and keeps only PURCHASED items in the shared purchases list. Results reach the
 * BillingListener, and destroy ends the connection.
 */
package com.solnevel.android.usercenter.adfree;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import security.SignatureVerifier;
import logging.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Used to build the client and as the host for the purchase flow UI.
     */
    private final Activity activity;
    private final BillingListener listener;

    private BillingClient billingClient;
    /**
     * Shared inventory: handleQueryResult clears and rebuilds it, onPurchasesUpdated appends to
     * it, and this same list object is handed to the listener.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    /**
     * Becomes true only on an OK setup result and false when the service disconnects.
     */
    private boolean connected;
    /**
     * Stays -1 until the first setup callback, then holds the latest setup response code.
     */
    private int responseCode = -1;
    /**
     * Tokens already passed to consume. Entries are only added, so each token gets at most one
     * consume request per manager.
     */
    private Set<String> consumingTokens;

    public BillingManager(Activity activity, final BillingListener listener) {
        Logger.debug("Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        // setListener(this) sends purchase results to onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        Logger.debug("Starting setup.");

        // onSetupSuccess runs after the setup callback whatever its response code, because
        // startSetup calls onFinished in every case.
        startSetup(this::onSetupSuccess);
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifySignature(String signedData, String signature) {
        try {
            String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsFVzSKMw12qpeWjCNKH2bnB4CUauGzHBZg98uGB3skbCQxHZc3fkgWHAW+jQHog3CjqUZuMmsZYnjnQ2ynj/bej9lTttVcCclEWjONVYnmWKFEBmn+S7QDTQW9t3bvH9lW1rXpXgoueWmgNLwh9gspBxowL/BvRRbmhdpDVJKhCMSqdSyHR2GerVrcvAercx+/uJQ6iFS91H++z0hRMQbEhQOM/763Rf3YLzxd3bEbUAJiNWF/FLTWIg8gwXoomVNf4NAervkBXoFQOTfBEn0PosSv2bjPa4YXPQY/kIlLkUxZ+TJ/VYCk79MSmXYy1+dv0YtiCju3fNn8a641JfdwIDAQAB";
            return SignatureVerifier.verifyPurchase(key, signedData, signature);
        } catch (IOException e) {
            // An IOException counts as a failed check, so processPurchase skips that purchase.
            Logger.exception(e, "Got an exception trying to validate a purchase.");
            return false;
        }
    }

    private void runWhenConnected(Runnable runnable) {
        if(connected) {
            runnable.run();
        } else {
            // A new connection attempt is made, and the runnable runs in its setup callback even
            // when that setup did not succeed.
            startSetup(runnable);
        }
    }

    private void processPurchase(Purchase purchase) {
        if(verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Logger.debug("Got a verified purchase: %s", purchase);
            // A verified purchase that is still pending is not added to the inventory.
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchases.add(purchase);
            }
        } else {
            Logger.info("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
        }
    }

    private void consumeToken(String token, ConsumeResponseListener consumeListener) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        // The result arrives asynchronously in consumeListener, which forwards it to
        // onConsumeFinished.
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    private void launchPurchaseFlow(SkuDetails details) {
        Logger.debug("Launching in-app purchase flow.");
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, purchaseParams);
        // Only a failure to start the flow is reported here. The purchase outcome arrives later in
        // onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onLaunchFailed(result.getResponseCode());
        }
    }

    private void onSetupSuccess() {
        listener.onSetupComplete();
        Logger.debug("Setup successful. Querying inventory.");
        queryPurchasesAsync();
    }

    /**
     * Queries synchronously: in-app purchases first, then subscriptions if the feature is
     * supported, merging both into one result for handleQueryResult.
     */
    private void queryPurchases2() {
        long startTime = System.currentTimeMillis();
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Logger.info("Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
        // If there are subscriptions supported, we add subscription rows as well
        if(isSubscriptionSupported()) {
            Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            Logger.info("Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
            Logger.info("Querying subscriptions result code: " + subscriptionResult.getResponseCode()
                    + " res: " + subscriptionResult.getPurchasesList().size());

            if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Subscriptions are appended to the in-app result list. The merged result keeps
                // the in-app response code, so a failed in-app query still fails as a whole.
                purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
            } else {
                Logger.error("Got an error response trying to query subscription purchases");
            }
        } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.info("Skipped subscription purchases query since they are not supported");
        } else {
            Logger.warn("queryPurchases() got an error response code: %d", purchasesResult.getResponseCode());
        }
        handleQueryResult(purchasesResult);
    }

    private void querySkuDetails(final List skuList, @BillingClient.SkuType String itemType, final SkuDetailsResponseListener skuDetailsListener) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(itemType);
        // Passes the library's response through to the caller's listener unchanged.
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                skuDetailsListener.onSkuDetailsResponse(result, details);
            }
        });
    }

    private void handleQueryResult(Purchase.PurchasesResult result) {
        // destroy nulls the client after ending the connection, so a result arriving later is
        // dropped without calling the listener.
        if (billingClient == null) {
            return;
        }
        int responseCode = result.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.warn("Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
        } else {
            Logger.debug("Query inventory was successful.");
            // Rebuild the purchases inventory from the query result
            purchases.clear();
            for (Purchase purchase : result.getPurchasesList()) {
                processPurchase(purchase);
            }
        }
        // For example, an OK code passes the rebuilt list, while any other code passes null
        // together with that code.
        listener.onQueried(responseCode, responseCode == BillingClient.BillingResponseCode.OK ? purchases : null);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Appended without clearing, so the list keeps earlier inventory and can hold the same
            // purchase twice if a query already returned it.
            for (Purchase purchase : purchases) {
                processPurchase(purchase);
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger.info("onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Logger.warn("onPurchasesUpdated() got unknown resultCode: %d", result.getResponseCode());
        }
        // this.purchases is the field, the whole inventory, not the parameter of the same name.
        listener.onPurchasesUpdated2(result.getResponseCode(), result.getResponseCode() == BillingClient.BillingResponseCode.OK ? this.purchases : null);
    }

    public interface BillingListener {

        /**
         * Called when initial setup is complete.
         */
        void onSetupComplete();

        /**
         * Called when queryPurchases() query has finished.
         * @param resultCode response code from BillingClient.
         * @param purchases list of purchased items (null on error).
         */
        void onQueried(int resultCode, List<Purchase> purchases);

        /**
         * Called when purchase is finished.
         * @param resultCode response codoe from BillingCLient.
         * @param purchases list of purchased items (could be null).
         */
        void onPurchasesUpdated2(int resultCode, List<Purchase> purchases);

        /**
         * Called when consumption is complete.
         * @param token purchase token which was consumed.
         * @param resultCode response code from BillingClient.
         */
        void onConsumed(String token, int resultCode);

        /**
         * Called when purchase is initiated, but couldn't start Purchase Flow.
         * @param resultCode response code from BillingClient.
         */
        void onLaunchFailed(int resultCode);
    }

    public void consume(final String token) {
        // The set is created on the first call, so no duplicate check is needed then.
        if(consumingTokens == null) {
            consumingTokens = new HashSet<>();
        } else if(consumingTokens.contains(token)) {
            Logger.info("Token was already scheduled to be consumed - skipping...");
            return;
        }
        // The token is recorded before the connection is checked, so a second call with it is
        // skipped even while the first is still waiting.
        consumingTokens.add(token);
        // The method reference adapts onConsumeFinished to ConsumeResponseListener, whose callback
        // receives the result and the token.
        final ConsumeResponseListener consumeListener = (ConsumeResponseListener) this::onConsumeFinished;
        runWhenConnected(() -> consumeToken(token, consumeListener));
    }

    public void destroy() {
        Logger.debug("Destroying the manager.");
        // The client is only ended and cleared when isReady() returns true; otherwise it stays set.
        if(billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void purchase(final SkuDetails details) {
        // The outcome is reported through onPurchasesUpdated and then
        // listener.onPurchasesUpdated2.
        runWhenConnected(() -> launchPurchaseFlow(details));
    }

    public void queryPurchasesAsync() {
        // Also called by onSetupSuccess, which loads the initial inventory.
        runWhenConnected(() -> queryPurchases2());
    }

    public void querySkuDetailsAsync(final @BillingClient.SkuType String skuType, final List<String> itemList, final SkuDetailsResponseListener skuDetailsListener) {
        runWhenConnected(() -> querySkuDetails(itemList, skuType, skuDetailsListener));
    }

    private void onConsumeFinished(BillingResult result, final String token) {
        listener.onConsumed(token, result.getResponseCode());
    }

    public void startSetup(final Runnable onFinished) {
        // Each call starts a new connection attempt on the same client.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.debug("Setup finished. Response code: %d", billingResult.getResponseCode());
                // Stored whatever the outcome. A failed setup does not reset connected, which is
                // only cleared on disconnect.
                responseCode = billingResult.getResponseCode();
                if(responseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                }
                if(onFinished != null) {
                    // Runs even after a failed setup, so queued work then calls an unconnected
                    // client.
                    onFinished.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next runWhenConnected call will start a new connection.
                connected = false;
            }
        });
    }

    public boolean isSubscriptionSupported() {
        // queryPurchases2 uses this to decide whether to query subscriptions.
        int responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        return (responseCode == BillingClient.BillingResponseCode.OK);
    }

    public int getResponseCode() {
        // -1 means no setup callback has arrived yet.
        return responseCode;
    }
}
