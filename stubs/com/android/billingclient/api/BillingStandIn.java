/*
 * Stand-in for Google Play Billing (com.android.billingclient, billing 3 API shape), written for this
 * app because no served billing library has Purchase.getSku(). It reaches no store: see BillingStandIn.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's store, kept in memory and empty at start: nothing is for sale, nothing is owned and
 * every purchase flow is cancelled, so the app sees an unpaid user. Only tests call the public
 * methods, to play the store's part.
 */
public final class BillingStandIn {
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean nextFlowCompletes;

    private BillingStandIn() {
    }

    /** Puts a product on sale; type is a BillingClient.SkuType. */
    public static void addProduct(String sku, String type, String price) {
        products.put(sku, new SkuDetails(sku, type, price));
    }

    /** Makes the user own a purchase of sku, bought now; a subscription renews automatically. */
    public static void addOwnedPurchase(String sku, String type) {
        owned.put(sku, new Purchase(sku, type, System.currentTimeMillis()));
    }

    /** The next purchase flow of a product on sale completes instead of being cancelled. */
    public static void completeNextFlow() {
        nextFlowCompletes = true;
    }

    /** Back to the empty store. */
    public static void clear() {
        products.clear();
        owned.clear();
        nextFlowCompletes = false;
    }

    static List<SkuDetails> findProducts(String type, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails details = products.get(sku);
            if (details != null && details.getType().equals(type)) {
                found.add(details);
            }
        }
        return found;
    }

    static List<Purchase> findOwned(String type) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned.values()) {
            if (purchase.getType().equals(type)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static Purchase buy(SkuDetails details) {
        if (!nextFlowCompletes || details == null || !products.containsKey(details.getSku())) {
            return null;
        }
        nextFlowCompletes = false;
        addOwnedPurchase(details.getSku(), details.getType());
        return owned.get(details.getSku());
    }
}
