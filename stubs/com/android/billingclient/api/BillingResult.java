/*
 * Stand-in for Google Play Billing (com.android.billingclient, billing 3 API shape), written for this
 * app because no served billing library has Purchase.getSku(). It reaches no store: see BillingStandIn.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
