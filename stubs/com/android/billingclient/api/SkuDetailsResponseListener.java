// Stand-in for Google Play Billing (com.android.billingclient:billing): the answer to querySkuDetailsAsync.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
