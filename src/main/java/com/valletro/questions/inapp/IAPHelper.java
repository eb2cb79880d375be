/*
 * Wraps one billing client for one product type. Once connected, it looks up the SKU details of
 * skuList and the owned purchases, and it relays later purchase results. Results reach the
 * listener through onSkuList, onOwned and onCompleted, which IAPHelperInApp overrides to reach its
 * own listener. The client is built in the shared constructor, but the connection starts only
 * after the caller's listener is set; endConnection closes it.
 */
package com.valletro.questions.inapp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Connects to billing for the subscriptions of skuList and reports to its listener: their SKU
 * details and the owned subscriptions once connected, the owned ones again on purchaseRestore(),
 * and each purchase that a flow completes. IAPHelperInApp does the same for in-app products.
 */
public class IAPHelper implements BillingClientStateListener, PurchasesUpdatedListener {

    public interface IAPHelperListener {
        void onSkuListResponse(HashMap<String, SkuDetails> skuDetailsHashMap);

        void onPurchaseHistoryResponse(List<Purchase> purchaseHistory);

        void onPurchaseCompleted(Purchase purchase);
    }

    private final Activity activity;
    private final String skuType;
    private final List<String> skuList;
    private final BillingClient billingClient;
    private IAPHelperListener listener;

    /**
     * Sets the listener before startConnection, because the setup callback reports straight to it.
     * The shared constructor does not connect, so IAPHelperInApp can assign its own listener first
     * too.
     */
    public IAPHelper(Activity activity, IAPHelperListener listener, List<String> skuList) {
        this(activity, BillingClient.SkuType.SUBS, skuList);
        this.listener = listener;
        startConnection();
    }

    IAPHelper(Activity activity, String skuType, List<String> skuList) {
        this.activity = activity;
        this.skuType = skuType;
        this.skuList = skuList;
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
    }

    void startConnection() {
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // Both queries run only after a successful setup. On any other response code, the listener
        // hears nothing from this connection.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                // The map is keyed by SKU. On an error or a null list it stays empty but is still
                // reported, so the listener gets one SKU call per successful setup.
                HashMap<String, SkuDetails> skuDetailsHashMap = new HashMap<>();
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuDetailsHashMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
                onSkuList(skuDetailsHashMap);
            }
        });
        // querySkuDetailsAsync returns at once and answers later, while this query reports before
        // returning. The owned list can therefore reach the listener before the SKU map.
        reportOwned(null);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Reports the owned purchases of this helper's type, only those of sku unless it is null.
     */
    void reportOwned(String sku) {
        // Reads the owned purchases of skuType. On a failed response nothing is reported, while an
        // empty owned list is still reported.
        Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : result.getPurchasesList()) {
            // A null sku keeps every purchase; otherwise only exact matches are kept. Restoring
            // one SKU while only another is owned reports an empty list.
            if (sku == null || sku.equals(purchase.getSku())) {
                owned.add(purchase);
            }
        }
        onOwned(owned);
    }

    public void purchaseRestore(String sku) {
        reportOwned(sku);
    }

    public void launchBillingFLow(SkuDetails skuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Purchases from a completed flow are reported one call each. Cancelled or failed flows,
        // and a null list, report nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                onCompleted(purchase);
            }
        }
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    void onSkuList(HashMap<String, SkuDetails> skuDetailsHashMap) {
        listener.onSkuListResponse(skuDetailsHashMap);
    }

    void onOwned(List<Purchase> owned) {
        listener.onPurchaseHistoryResponse(owned);
    }

    void onCompleted(Purchase purchase) {
        listener.onPurchaseCompleted(purchase);
    }
}
