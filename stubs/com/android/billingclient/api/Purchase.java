/*
 * Stand-in for Google Play Billing (com.android.billingclient, billing 3 API shape), written for this
 * app because no served billing library has Purchase.getSku(). It reaches no store: see BillingStandIn.
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String sku;
    private final String type;
    private final long purchaseTime;

    Purchase(String sku, String type, long purchaseTime) {
        this.sku = sku;
        this.type = type;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    String getType() {
        return type;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** Subscriptions renew until cancelled; one-time products never do. */
    public boolean isAutoRenewing() {
        return BillingClient.SkuType.SUBS.equals(type);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
