/*
 * Shows the question packs, lets the user pick which to play, and limits packs by Google Play
 * Billing purchases. onCreate builds the shared Manager.packList from string-array resources and
 * binds it to a RecyclerView through PackListAdapter. The premium button is shown only when none
 * of the three stored entitlement flags is set. Each onResume, and the restore button, build new
 * IAPHelper (monthly, yearly subscriptions) and IAPHelperInApp (one-time lifetime) instances.
 * Their results arrive through this activity's listener methods, which write entitlement flags,
 * plan name, date and subscribed state into PreferenceHelper and refresh the adapter. onDestroy
 * ends both billing connections.
 */
package com.valletro.questions.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valletro.questions.R;
import com.valletro.questions.adapter.PackListAdapter;
import com.valletro.questions.base.BaseActivity;
import com.valletro.questions.databinding.ActivityPartyPackListBinding;
import com.valletro.questions.fragment.SubscriptionDialogFragment;
import com.valletro.questions.inapp.IAPHelper;
import com.valletro.questions.inapp.IAPHelperInApp;
import com.valletro.questions.model.PackModel;
import com.valletro.questions.subscription.IabBroadcastReceiver;
import com.valletro.questions.utils.CommonUtils;
import com.valletro.questions.utils.Manager;
import com.valletro.questions.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PartyPackListActivity extends BaseActivity implements IabBroadcastReceiver.IabBroadcastListener,
        View.OnClickListener, IAPHelper.IAPHelperListener, IAPHelperInApp.IAPHelperListenerINAPP {
    ActivityPartyPackListBinding binding;
    PackListAdapter mAdapter;
    PreferenceHelper preferenceHelper;
    private IAPHelper iapHelper;
    private IAPHelperInApp iapHelperInApp;
    /**
     * Latest subscription SKU details keyed by product id, replaced wholesale by
     * onSkuListResponse. The map below does the same for the one-time product via
     * onSkuListResponseINAPP.
     */
    HashMap<String, SkuDetails> skuDetailsHashMap = new HashMap<>();
    HashMap<String, SkuDetails> inApSkuDetailsHashMap = new HashMap<>();
    /**
     * Set true whenever a purchase is accepted by one of the setters or reaches
     * onPurchaseCompletedINAPP. Nothing in this class resets it.
     */
    private boolean isPurchaseHistoryResponse = false;

    /**
     * These product ids are queried by the two helpers. They must match the string cases in the
     * purchase callbacks below, or purchases of those products are ignored.
     */
    private final List<String> inAppSkuList = Arrays.asList("lifetime");
    private final List<String> skuList = Arrays.asList(
            "monthly",
            "yearly");
    private static final String TAG = "PartyPackListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_party_pack_list);
        binding.ivPremium.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        // The pack list is rebuilt on every onCreate, so earlier selections are reset. It must
        // exist before setAdapter passes the same list object to the adapter, because selection
        // toggles and the play check both work on that shared list.
        Manager.packList = getListData();
        // Created before setAdapter and the visibility check, since both read stored purchase
        // state through it.
        preferenceHelper = new PreferenceHelper(this);
        setAdapter();
        performClick();
        // The premium button appears only when all three entitlement flags are false. Any one
        // active plan hides it.
        if (!preferenceHelper.getIsMonthlyAutoRenew() && !preferenceHelper.getIsYearlyAutoRenew()
                && !preferenceHelper.getIsOneTimeAutoRenew()) {
            binding.ivPremium.setVisibility(View.VISIBLE);
        } else {
            binding.ivPremium.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // New helpers are built on every resume, so purchases are queried again after returning
        // from the billing flow or another screen.
        initIabSubsHelper();
        initIabInAppHelper();
    }

    /**
     * Wires the play and restore buttons.
     */
    private void performClick() {
        binding.tvPlayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the selected packs in the shared list. With zero selected, a warning
                // dialog with a no-op callback is shown instead of opening the player screen.
                int count = 0;
                for (int i = 0; i < Manager.packList.size(); i++) {
                    if (Manager.packList.get(i).isSelected()) {
                        count++;
                    }
                }
                if (count >= 1) {
                    CommonUtils.openActivity(PartyPackListActivity.this, PlayerActvity.class);
                } else {
                    CommonUtils.showInformationDialog(PartyPackListActivity.this, "Warning!",
                            "Select at least 1 theme.", "OK", new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                }
            }
        });
        // Restore repeats the same setup as onResume, so the history callbacks again set or clear
        // the stored entitlements.
        binding.tvRestoreSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initIabSubsHelper();
                initIabInAppHelper();
            }
        });
    }

    /**
     * Builds the adapter over Manager.packList. Item clicks either toggle a pack's selection or,
     * for locked packs, open the subscription dialog.
     */
    private void setAdapter() {
        mAdapter = new PackListAdapter(this, Manager.packList, new PackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<PackModel> packList, int position) {

                // Holders of any of the three entitlement flags skip the paywall branch and reach
                // the toggle below.
                if (preferenceHelper.getIsMonthlyAutoRenew() || preferenceHelper.getIsYearlyAutoRenew()
                        || preferenceHelper.getIsOneTimeAutoRenew()) {
                    binding.tvPlayStart.performLongClick();
                } else {
                    // Only the first pack is free without a subscription
                    if (position != 0 && !preferenceHelper.isSubscribe()) {
                        // A locked pack shows the dialog and returns before the toggle, so its
                        // selection does not change. Closing the dialog refreshes the list.
                        SubscriptionDialogFragment dialogFragment = new SubscriptionDialogFragment(PartyPackListActivity.this,
                                new SubscriptionDialogFragment.SubscriptionDialogListener() {
                                    @Override
                                    public void OnCloseDialog() {
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                        dialogFragment.show(getSupportFragmentManager(), "Subscription");
                        return;

                    }
                }
                // Flips the clicked pack's selection, for example from false to true, then redraws
                // the list. Position 0 always gets here, even without a subscription.
                packList.get(position).setSelected(!packList.get(position).isSelected());
                mAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        binding.rvPartyQuestionPack.setHasFixedSize(true);
        binding.rvPartyQuestionPack.setLayoutManager(mLayoutManager);
        binding.rvPartyQuestionPack.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one PackModel per title, reading pack_description, pack_file and the image array at
     * the same index. Each of these needs at least as many entries as pack_title, and the image
     * array holds seven.
     */
    private ArrayList<PackModel> getListData() {
        ArrayList<PackModel> list = new ArrayList<>();
        String[] titleList = getResources().getStringArray(R.array.pack_title);
        String[] descriptionList = getResources().getStringArray(R.array.pack_description);
        String[] packFileList = getResources().getStringArray(R.array.pack_file);
        Integer[] imageList = new Integer[]{
                R.drawable.campus_icon,
                R.drawable.group_icon,
                R.drawable.party_icon,
                R.drawable.xrated_icon,
                R.drawable.ab_icon,
                R.drawable.mind_icon,
                R.drawable.all_icon,
        };

        PackModel model;
        for (int i = 0; i < titleList.length; i++) {
            // Only the first pack starts selected, so Play works before the user chooses anything.
            if (i == 0) {
                model = new PackModel(titleList[i], descriptionList[i], packFileList[i], true, imageList[i]);
            } else {
                model = new PackModel(titleList[i], descriptionList[i], packFileList[i], false, imageList[i]);
            }
            list.add(model);
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPremium:
                // The dialog opens only while the subscribed flag is false. Otherwise the click
                // does nothing.
                if (!preferenceHelper.isSubscribe()) {
                    SubscriptionDialogFragment dialogFragment = new SubscriptionDialogFragment(PartyPackListActivity.this,
                            new SubscriptionDialogFragment.SubscriptionDialogListener() {
                                @Override
                                public void OnCloseDialog() {
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                    dialogFragment.show(getSupportFragmentManager(), "Subscription");

                }

                break;
            case R.id.setting:
                CommonUtils.openActivity(PartyPackListActivity.this, MenuActivity.class);
                break;
        }
    }

    /**
     * Each call replaces the previous helper with a new one, using this activity as both context
     * and listener.
     */
    private void initIabInAppHelper() {
        iapHelperInApp = new IAPHelperInApp(this, this, inAppSkuList);
    }

    private void initIabSubsHelper() {
        iapHelper = new IAPHelper(this, this, skuList);
    }


    /**
     * Stores the subscription SKU details returned by IAPHelper. The comparisons below do not
     * change any state.
     */
    @Override
    public void onSkuListResponse(HashMap<String, SkuDetails> list) {
        skuDetailsHashMap = list;
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(list.get("monthly").getSku().trim())) {
                list.get("monthly").getSku()
                        .equalsIgnoreCase("monthly");
            }
            if (!TextUtils.isEmpty(list.get("yearly").getSku().trim())) {
                list.get("yearly").getSku()
                        .equalsIgnoreCase("yearly");
            }
        }
    }


    /**
     * Routes each purchase to the setter for its SKU and ignores other SKUs. Flags are cleared
     * only when the list is null or empty; a non-empty list can only set flags.
     */
    @Override
    public void onPurchaseHistoryResponse(List<Purchase> list) {
        if (list != null && list.size() > 0) {
            for (Purchase purchase : list) {
                switch (purchase.getSku()) {
                    case "monthly":
                        setMonthlySubscription("monthly", purchase);
                        break;
                    case "yearly":
                        setYearlySubscription("yearly", purchase);
                        break;
                }
            }
        } else {
            clearSubData();
        }
    }

    /**
     * Resets both subscription flags. If the lifetime flag is still set, the premium button stays
     * hidden and the subscribed state, plan and date are kept; otherwise all three are cleared.
     */
    private void clearSubData() {
        preferenceHelper.putIsMonthlyAutoRenew(false);
        preferenceHelper.putIsYearlyAutoRenew(false);
        if (preferenceHelper.getIsOneTimeAutoRenew()) {
            binding.ivPremium.setVisibility(View.GONE);
        } else {
            binding.ivPremium.setVisibility(View.VISIBLE);
            preferenceHelper.putSubscribe(false);
            preferenceHelper.putSubsPlanName("");
            preferenceHelper.putSubscriptionDate("");
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Records a monthly plan only if the SKU matches, the state is PURCHASED and the purchase is
     * auto-renewing. A pending or non-renewing purchase leaves stored preferences unchanged.
     */
    private void setMonthlySubscription(String type, Purchase purchase) {
        if (type.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.isAutoRenewing()) {
                isPurchaseHistoryResponse = true;
                preferenceHelper.putIsMonthlyAutoRenew(true);
                preferenceHelper.putSubsPlanName(type);
                preferenceHelper.putSubscribe(true);
                preferenceHelper.putSubscriptionDate(CommonUtils.convertLongToDateFormat(purchase.getPurchaseTime()));
                binding.ivPremium.setVisibility(View.GONE);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies the same three checks as the monthly setter and differs only in the flag it sets.
     */
    private void setYearlySubscription(String type, Purchase purchase) {

        if (type.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.isAutoRenewing()) {
                isPurchaseHistoryResponse = true;
                preferenceHelper.putIsYearlyAutoRenew(true);
                preferenceHelper.putSubsPlanName(type);
                preferenceHelper.putSubscribe(true);
                binding.ivPremium.setVisibility(View.GONE);
                preferenceHelper.putSubscriptionDate(CommonUtils.convertLongToDateFormat(purchase.getPurchaseTime()));
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * New subscription purchases go through the same setters as history results, so the same
     * checks apply.
     */
    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        switch (purchase.getSku()) {
            case "monthly":
                setMonthlySubscription("monthly", purchase);
                break;
            case "yearly":
                setYearlySubscription("yearly", purchase);
                break;
        }
    }

    /**
     * Stores the one-time product details from IAPHelperInApp. The comparison below does not
     * change any state.
     */
    @Override
    public void onSkuListResponseINAPP(HashMap<String, SkuDetails> list) {
        inApSkuDetailsHashMap = list;

        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(list.get("lifetime").getSku().trim())) {
                list.get("lifetime").getSku().equalsIgnoreCase("lifetime");
            }
        }
    }


    /**
     * Every purchase in the history is offered to setOneTimeInApp as "lifetime", which rejects
     * other SKUs. A null or empty list clears the lifetime entitlement.
     */
    @Override
    public void onPurchaseHistoryResponseINAPP(List<Purchase> list) {
        if (list != null && list.size() > 0) {

            for (Purchase purchase : list) {
                setOneTimeInApp("lifetime", purchase);

            }
        } else {
            clearInAppData();
        }
    }

    /**
     * Mirrors clearSubData. If a monthly or yearly flag is still active, the subscribed state and
     * hidden premium button are kept. The lifetime flag is cleared in both cases.
     */
    private void clearInAppData() {
        if (!preferenceHelper.getIsMonthlyAutoRenew() && !preferenceHelper.getIsYearlyAutoRenew()) {
            binding.ivPremium.setVisibility(View.VISIBLE);
            preferenceHelper.putSubscribe(false);
            preferenceHelper.putSubsPlanName("");
            preferenceHelper.putSubscriptionDate("");
        } else {
            binding.ivPremium.setVisibility(View.GONE);
        }
        preferenceHelper.putIsOneTimeAutoRenew(false);

    }

    /**
     * Unlike the subscription setters, there is no auto-renew check here. A matching SKU in the
     * PURCHASED state is enough to grant lifetime access.
     */
    private void setOneTimeInApp(String type, Purchase purchase) {
        if (type.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            isPurchaseHistoryResponse = true;
            preferenceHelper.putIsOneTimeAutoRenew(true);
            preferenceHelper.putSubsPlanName(type);
            preferenceHelper.putSubscribe(true);
            binding.ivPremium.setVisibility(View.GONE);
            preferenceHelper.putSubscriptionDate(CommonUtils.convertLongToDateFormat(purchase.getPurchaseTime()));
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPurchaseCompletedINAPP(Purchase purchase) {
        // A one-time purchase never auto-renews, so only null is rejected here
        if (purchase != null) {
            // This flag is set even when setOneTimeInApp then rejects the purchase for a wrong SKU
            // or a non-purchased state.
            isPurchaseHistoryResponse = true;
            setOneTimeInApp("lifetime", purchase);
        }
    }

    /**
     * Ends both billing connections. Exceptions are printed and swallowed so that super.onDestroy
     * still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (iapHelper != null) {
                iapHelper.endConnection();
            }
            if (iapHelperInApp != null) {
                iapHelperInApp.endConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Broadcasts from IabBroadcastReceiver are not acted on in this activity.
     */
    @Override
    public void receivedBroadcast() {
    }
}
