/*
 * Reuses IAPHelper's connection and queries for one-time products. It sends every result to an
 * IAPHelperListenerINAPP through the three overridden hooks.
 */
package com.valletro.questions.inapp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

/**
 * IAPHelper for the in-app (one-time) products of skuList, reporting to an IAPHelperListenerINAPP.
 */
public class IAPHelperInApp extends IAPHelper {

    public interface IAPHelperListenerINAPP {
        void onSkuListResponseINAPP(HashMap<String, SkuDetails> skuDetailsHashMap);

        void onPurchaseHistoryResponseINAPP(List<Purchase> purchaseHistory);

        void onPurchaseCompletedINAPP(Purchase purchase);
    }

    private final IAPHelperListenerINAPP listener;

    public IAPHelperInApp(Activity activity, IAPHelperListenerINAPP listener, List<String> skuList) {
        super(activity, BillingClient.SkuType.INAPP, skuList);
        // The listener is assigned before startConnection, which is why the parent constructor
        // does not connect: the setup callback calls onSkuList and onOwned, which read this field.
        this.listener = listener;
        startConnection();
    }

    /**
     * Reports every owned in-app product again.
     */
    public void getPurchasedItems() {
        reportOwned(null);
    }

    @Override
    void onSkuList(HashMap<String, SkuDetails> skuDetailsHashMap) {
        listener.onSkuListResponseINAPP(skuDetailsHashMap);
    }

    @Override
    void onOwned(List<Purchase> owned) {
        // Both the report after connecting and getPurchasedItems end here.
        listener.onPurchaseHistoryResponseINAPP(owned);
    }

    @Override
    void onCompleted(Purchase purchase) {
        listener.onPurchaseCompletedINAPP(purchase);
    }
}
