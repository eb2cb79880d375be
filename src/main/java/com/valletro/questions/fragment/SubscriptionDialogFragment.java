/*
 * Full-screen purchase dialog offering monthly and yearly subscriptions and a one-time lifetime
 * product, each handled by its own billing helper. Tapping a plan tile highlights it and sets
 * exactly one of three selection flags; the buy animation then launches the flow for the flagged
 * product. Helper callbacks fill in prices and report purchases or purchase history, and each
 * result is recorded in PreferenceHelper as plan name, subscribed flag, per-plan flag and
 * formatted purchase date. A success alert is shown for each recorded purchase, and its OK button
 * opens PartyPackListActivity.
 */
package com.valletro.questions.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valletro.questions.R;
import com.valletro.questions.activity.PartyPackListActivity;
import com.valletro.questions.activity.WebviewActivity;
import com.valletro.questions.inapp.IAPHelper;
import com.valletro.questions.inapp.IAPHelperInApp;
import com.valletro.questions.utils.CommonUtils;
import com.valletro.questions.utils.Manager;
import com.valletro.questions.utils.PreferenceHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SubscriptionDialogFragment extends DialogFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, IAPHelper.IAPHelperListener, IAPHelperInApp.IAPHelperListenerINAPP {
    private static final String TAG = "loginFragmentDialg";
    ImageView ivBtnClose;
    LinearLayout llMonthlyView, llYearlyView, llLifetimeView;
    TextView tvMonthlyDescription, tvMonthlyTitle, tvYearlyTitle, tvYearlyDescription, tvLifetimeTitle, tvLifetimeDescription, tvPrivacyPolicy, tvTermOfUse, tvRestore;
    LottieAnimationView lottieSubscription;
    SubscriptionDialogListener mListener;
    private FragmentActivity mActivity;
    PreferenceHelper preferenceHelper;
    private IAPHelper iapHelper;
    /**
     * Set only by setView. After the first setView call in onCreateView, exactly one of these
     * three is true, and monthly is the starting choice.
     */
    public boolean isMonthly = false, isYearly = false, isOneTime = false;
    private IAPHelperInApp iapHelperInApp;
    /**
     * True from a restore tap until OK is pressed on an alert; while true, every one-time record
     * also shows a "restored" alert.
     */
    private boolean isRestorePurchase = false;

    /**
     * Keys here must match the strings used in onClick, restoreSubscription and the price and
     * purchase callbacks.
     */
    private final List<String> skuList = Arrays.asList("monthly", "yearly");
    /**
     * Replaced wholesale by onSkuListResponse; until that callback arrives the map is empty, and
     * the subscription buy taps do nothing.
     */
    HashMap<String, SkuDetails> skuDetailsHashMap = new HashMap<>();

    private final List<String> inAppSkuList = Arrays.asList("lifetime");
    HashMap<String, SkuDetails> inApSkuDetailsHashMap = new HashMap<>();

    /**
     * The Context argument is not stored; mActivity is taken from getActivity() in onCreateView.
     * The listener is kept for the close button.
     */
    public SubscriptionDialogFragment(Context mActivity, SubscriptionDialogListener mListener) {
        this.mListener = mListener;
    }

    /**
     * With this constructor mListener stays null, and onClick then only dismisses the dialog.
     */
    public SubscriptionDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenFragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_subscription_dialog, container, false);

        // Order matters: init reads preferenceHelper to decide whether Restore is shown, and the
        // click listeners need the views that init looks up.
        SetPref(); // set preference helper
        init(view);  // initialize layout
        onClickListener(); // it is for click events
        setView(mActivity, true, false, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // safety check
        if (dialog != null) {
            // The window can only be resized once the dialog exists, which is why this runs in
            // onStart. getDialog() is null when the fragment is shown embedded rather than as a
            // dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /****** ==== metod for initialize layout component ==== ******/
    private void init(View view) {
        ivBtnClose = view.findViewById(R.id.ivBtnClose);
        llLifetimeView = view.findViewById(R.id.llLifeTimeView);
        llMonthlyView = view.findViewById(R.id.llMonthlyView);
        llYearlyView = view.findViewById(R.id.llYearlyView);
        tvYearlyTitle = view.findViewById(R.id.tvYearlyTitle);
        tvMonthlyTitle = view.findViewById(R.id.tvMonthlyTitle);
        tvLifetimeTitle = view.findViewById(R.id.tvLifeTimeTitle);
        tvMonthlyDescription = view.findViewById(R.id.tvMonthlyDiscription);
        tvYearlyDescription = view.findViewById(R.id.tvYearlyDescription);
        tvLifetimeDescription = view.findViewById(R.id.tvllLifeTimeDescription);
        lottieSubscription = view.findViewById(R.id.lottieSubscription);
        tvPrivacyPolicy = view.findViewById(R.id.tvPrivacyPolicy);
        tvTermOfUse = view.findViewById(R.id.tvTermOfUse);
        tvRestore = view.findViewById(R.id.tvRestore);

        // Both billing helpers are created each time the view is built; their connections are
        // ended in onDestroy.
        initIabSubsHelper();
        initIabInAppHelper();

        // Restore is offered only if some plan was recorded as owned earlier.
        if(preferenceHelper.getIsMonthlyAutoRenew() || preferenceHelper.getIsYearlyAutoRenew() || preferenceHelper.getIsOneTimeAutoRenew()) {
            tvRestore.setVisibility(View.VISIBLE);
        } else {
            tvRestore.setVisibility(View.GONE);
        }
    }

    /****** ==== metod for set preference helper ==== ******/
    private void SetPref() {
        preferenceHelper = new PreferenceHelper(mActivity);
    }

    /****** ==== metod for set click events ==== ******/
    private void onClickListener() {
        ivBtnClose.setOnClickListener(this);
        llLifetimeView.setOnClickListener(this);
        llMonthlyView.setOnClickListener(this);
        llYearlyView.setOnClickListener(this);
        lottieSubscription.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvRestore.setOnClickListener(this);
        tvTermOfUse.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBtnClose:
                if (mListener != null) {
                    mListener.OnCloseDialog();
                }
                dismiss();
                break;
            case R.id.llMonthlyView:
                setView(mActivity, true, false, false);
                break;
            case R.id.llYearlyView:
                setView(mActivity, false, true, false);
                break;
            case R.id.llLifeTimeView:
                setView(mActivity, false, false, true);
                break;
            case R.id.lottieSubscription:
                // The network check happens before any flag is read, so an offline tap only shows
                // a toast.
                if (CommonUtils.isNetworkAvailable(mActivity)) {
                    // The flags decide which product is bought. Monthly wins if several were
                    // somehow true, and if none is true nothing is launched.
                    if (isMonthly) {
                        launchSubscription("monthly");
                    }  else if (isYearly) {
                        launchSubscription("yearly");
                    } else if (isOneTime) {
                        launchInApp("lifetime");      //Life time product
                    }
                } else {
                    CommonUtils.showToast(getResources().getString(R.string.no_internet), mActivity);
                }
                break;
            case R.id.tvPrivacyPolicy:
                // The target URL travels through the static Manager.SelectesUrl field, not an
                // intent extra, so it has to be set before the activity is opened.
                Manager.SelectesUrl = Manager.PRIVACY_URL;
                CommonUtils.openActivity(mActivity, WebviewActivity.class);
                break;
            case R.id.tvRestore:
                restoreSubscription();
                break;
            case R.id.tvTermOfUse:
                Manager.SelectesUrl = Manager.TERM_URL;
                CommonUtils.openActivity(mActivity, WebviewActivity.class);
                break;
        }
    }

    /**
     * Tints each tile's background drawable with SRC_IN and sets its two labels black or the
     * deselected colour. If all three arguments are false, the colours are updated but the
     * selection flags are left as they were.
     */
    private void setView(Context mActivity, boolean is_month, boolean is_year, boolean is_lifetime) {
        llMonthlyView.getBackground().setColorFilter((is_month) ? ContextCompat.getColor(mActivity, R.color.themeWhite) : ContextCompat.getColor(mActivity, R.color.bg_deselect), PorterDuff.Mode.SRC_IN);
        tvMonthlyTitle.setTextColor((is_month) ? mActivity.getResources().getColor(R.color.themeBlack) : mActivity.getResources().getColor(R.color.themeWhiteDeselect));
        tvMonthlyDescription.setTextColor((is_month) ? mActivity.getResources().getColor(R.color.themeBlack) : mActivity.getResources().getColor(R.color.themeWhiteDeselect));

        llYearlyView.getBackground().setColorFilter((is_year) ? ContextCompat.getColor(mActivity, R.color.themeWhite) : ContextCompat.getColor(mActivity, R.color.bg_deselect), PorterDuff.Mode.SRC_IN);
        tvYearlyTitle.setTextColor((is_year) ? mActivity.getResources().getColor(R.color.themeBlack) : mActivity.getResources().getColor(R.color.themeWhiteDeselect));
        tvYearlyDescription.setTextColor((is_year) ? mActivity.getResources().getColor(R.color.themeBlack) : mActivity.getResources().getColor(R.color.themeWhiteDeselect));

        llLifetimeView.getBackground().setColorFilter((is_lifetime) ? ContextCompat.getColor(mActivity, R.color.themeWhite) : ContextCompat.getColor(mActivity, R.color.bg_deselect), PorterDuff.Mode.SRC_IN);
        tvLifetimeTitle.setTextColor((is_lifetime) ? mActivity.getResources().getColor(R.color.themeBlack) : mActivity.getResources().getColor(R.color.themeWhiteDeselect));
        tvLifetimeDescription.setTextColor((is_lifetime) ? mActivity.getResources().getColor(R.color.themeBlack) : mActivity.getResources().getColor(R.color.themeWhiteDeselect));

        if (is_month) {
            isMonthly = true;
            isOneTime = false;
            isYearly = false;
        } else if (is_year) {
            isYearly = true;
            isMonthly = false;
            isOneTime = false;
        } else if (is_lifetime) {
            isOneTime = true;
            isYearly = false;
            isMonthly = false;
        }
    }

    /**
     * Connection failures are ignored; nothing is shown to the user.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Callback the host gets when the close button is tapped, just before the dialog dismisses
     * itself.
     */
    public interface SubscriptionDialogListener {
        void OnCloseDialog();
    }

    private void restoreSubscription() {
        // Set before the helper calls, so any one-time purchase recorded afterwards shows the
        // "restored" alert.
        isRestorePurchase = true;
        // Only the first owned plan in the order monthly, yearly, one-time is restored. For
        // example, with both the monthly and yearly flags set, only "monthly" is requested.
        if (preferenceHelper.getIsMonthlyAutoRenew()) {
            iapHelper.purchaseRestore("monthly");
        } else if (preferenceHelper.getIsYearlyAutoRenew()) {
            iapHelper.purchaseRestore("yearly");
        } else if(preferenceHelper.getIsOneTimeAutoRenew()) {
            iapHelperInApp.getPurchasedItems();
        }
    }

    private void initIabSubsHelper() {
        iapHelper = new IAPHelper(mActivity, this, skuList);
    }

    private void launchSubscription(String subsId) {
        // If the map has loaded but has no entry for subsId, get returns null and that null is
        // passed to the helper.
        if (!skuDetailsHashMap.isEmpty()) {
            iapHelper.launchBillingFLow(skuDetailsHashMap.get(subsId));
        }
    }

    @Override
    public void onSkuListResponse(HashMap<String, SkuDetails> skuDetailsHashMap) {
        // The field is replaced even when the callback passes null or an empty map, and in those
        // cases no text changes.
        this.skuDetailsHashMap = skuDetailsHashMap;
        if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0) {
            // Each price is shown only when the entry's SKU matches its key, ignoring case; the
            // price string is trimmed first.
            if (!TextUtils.isEmpty(skuDetailsHashMap.get("monthly").getSku().trim()) && skuDetailsHashMap.get("monthly").getSku().equalsIgnoreCase("monthly")) {
                tvMonthlyDescription.setText(skuDetailsHashMap.get("monthly").getPrice().trim());
            }
            if (!TextUtils.isEmpty(skuDetailsHashMap.get("yearly").getSku().trim()) && skuDetailsHashMap.get("yearly").getSku().equalsIgnoreCase("yearly")) {
                tvYearlyDescription.setText(skuDetailsHashMap.get("yearly").getPrice().trim());
            }
        }
    }

    @Override
    public void onPurchaseHistoryResponse(final List<Purchase> purchaseHistory) {
        if (purchaseHistory != null && purchaseHistory.size() > 0) {
            // Purchases are handled in list order, and SKUs other than "monthly" and "yearly" are
            // skipped. If both appear, both auto-renew flags end up true, while plan name and date
            // come from the later one in the list.
            for (Purchase subscriptions : purchaseHistory) {
                switch (subscriptions.getSku()) {
                    case "monthly":
                        setMonthlySubscription("Monthly", subscriptions);
                        break;
                    case "yearly":
                        setYearlySubscription("Yearly", subscriptions);
                        break;
                }
            }
        }
    }

    /**
     * Writes four preferences. The purchase time in milliseconds is turned into a date string by
     * CommonUtils.convertLongToDateFormat.
     */
    private void setMonthlySubscription(String subscriptionFor, Purchase subscriptions) {
        preferenceHelper.putIsMonthlyAutoRenew(true);
        preferenceHelper.putSubsPlanName(subscriptionFor);
        preferenceHelper.putSubscribe(true);
        preferenceHelper.putSubscriptionDate(CommonUtils.convertLongToDateFormat(subscriptions.getPurchaseTime()));
    }

    private void setYearlySubscription(String subscriptionFor, Purchase subscriptions) {
        preferenceHelper.putIsYearlyAutoRenew(true);
        preferenceHelper.putSubsPlanName(subscriptionFor);
        preferenceHelper.putSubscribe(true);
        preferenceHelper.putSubscriptionDate(CommonUtils.convertLongToDateFormat(subscriptions.getPurchaseTime()));
    }

    @Override
    public void onPurchaseCompleted(Purchase purchases) {
        // The success alert is shown before the purchase is recorded, and it appears even for SKUs
        // that the switch below does not record.
        alert(getResources().getString(R.string.purchase_successfully_completed), getResources().getString(R.string.app_name));

            switch (purchases.getSku()) {
                case "monthly":
                    setMonthlySubscription("Monthly", purchases);
                    break;
                case "yearly":
                    setYearlySubscription("Yearly", purchases);
                    break;
            }
    }

    @Override
    public void onDestroy() {
        try {
            if(iapHelper != null) {
                // Both billing connections are ended here. Any exception is printed and swallowed
                // so that super.onDestroy() still runs.
                iapHelper.endConnection();
            }
            if(iapHelperInApp != null) {
                iapHelperInApp.endConnection();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initIabInAppHelper() {
        iapHelperInApp = new IAPHelperInApp(mActivity, this, inAppSkuList);
    }

    private void launchInApp(String subsId) {
        // Same pattern as launchSubscription, but it reads the one-time product map filled by
        // onSkuListResponseINAPP.
        if (!inApSkuDetailsHashMap.isEmpty()) {
            iapHelperInApp.launchBillingFLow(inApSkuDetailsHashMap.get(subsId));
        }
    }

    @Override
    public void onSkuListResponseINAPP(HashMap<String, SkuDetails> inApSkuDetailsHashMap) {
        this.inApSkuDetailsHashMap = inApSkuDetailsHashMap;
        if (inApSkuDetailsHashMap != null && inApSkuDetailsHashMap.size() > 0) {
            // Unlike the subscription prices, the lifetime price is shown untrimmed.
            if (!TextUtils.isEmpty(inApSkuDetailsHashMap.get("lifetime").getSku().trim()) && inApSkuDetailsHashMap.get("lifetime").getSku().equalsIgnoreCase("lifetime")) {
                tvLifetimeDescription.setText(inApSkuDetailsHashMap.get("lifetime").getPrice());
            }
        }
    }

    @Override
    public void onPurchaseHistoryResponseINAPP(List<Purchase> purchaseHistory) {
        if (purchaseHistory != null && purchaseHistory.size() > 0) {
            // Every returned purchase is recorded as "One Time", whatever its SKU. During a
            // restore, each one also opens its own "restored" alert.
            for (Purchase subscriptions : purchaseHistory) {
                setOneTimeInApp("One Time", subscriptions);
            }
        }
    }

    @Override
    public void onPurchaseCompletedINAPP(Purchase purchases) {
        alert(getResources().getString(R.string.purchase_successfully_completed), getResources().getString(R.string.app_name));
        if (purchases != null) {
            // A new purchase is saved with plan name "lifetime", while the history path saves "One
            // Time", so the stored name depends on which path ran.
            setOneTimeInApp("lifetime", purchases);
        }
    }

    private void setOneTimeInApp(String onetimeFor, Purchase subscriptions) {
        // During a restore, the "restored" alert is shown before the preferences are written.
        if(isRestorePurchase) {
            alert(getResources().getString(R.string.purchase_successfully_restored), getResources().getString(R.string.app_name));
        }
        preferenceHelper.putIsOneTimeAutoRenew(true);
        preferenceHelper.putSubsPlanName(onetimeFor);
        preferenceHelper.putSubscribe(true);
        // The date is overwritten on every call, so when history holds several purchases the last
        // one's date is kept.
        preferenceHelper.putSubscriptionDate(CommonUtils.convertLongToDateFormat(subscriptions.getPurchaseTime()));
    }

    private void alert(String message, String title) {

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(mActivity);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(message);
        // Not cancelable, so the OK button is the only way to close it.
        dlgAlert.setCancelable(false);
        dlgAlert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag here ends restore mode, and only the OK button does
                        // so.
                        isRestorePurchase = false;
                        dialog.cancel();
                        CommonUtils.openActivity(mActivity, PartyPackListActivity.class);
                    }
                });
        dlgAlert.create().show();
    }
}
