// Stand-in for Google Play Billing (com.android.billingclient:billing): purchases reported after a purchase flow.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
