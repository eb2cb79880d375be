package com.valletro.questions;

import static com.valletro.questions.GameTest.click;
import static com.valletro.questions.GameTest.dialog;
import static com.valletro.questions.GameTest.idle;
import static com.valletro.questions.GameTest.next;
import static com.valletro.questions.GameTest.offerShown;
import static com.valletro.questions.GameTest.press;
import static com.valletro.questions.GameTest.start;
import static com.valletro.questions.GameTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.valletro.questions.activity.HomeActivity;
import com.valletro.questions.activity.PartyPackListActivity;
import com.valletro.questions.activity.WebviewActivity;
import com.valletro.questions.utils.Manager;
import com.valletro.questions.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The subscription offer and the pack list's locks, with the billing stand-in playing the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void emptyStore() {
        BillingStandIn.clear();
    }

    static View offer(AppCompatActivity activity) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Subscription")).getView();
    }

    static void tap(View offer, int id) {
        offer.findViewById(id).performClick();
        idle();
    }

    static boolean highlighted(View offer, int titleId) {
        int color = ((TextView) offer.findViewById(titleId)).getCurrentTextColor();
        return color == offer.getContext().getColor(R.color.themeBlack);
    }

    static boolean locked(PartyPackListActivity packs, int position) {
        RecyclerView list = packs.findViewById(R.id.rvPartyQuestionPack);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvLock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unpaidPackListOffersTheSubscriptionForLockedPacks() {
        ActivityController<PartyPackListActivity> controller = Robolectric.buildActivity(PartyPackListActivity.class).setup();
        idle();
        PartyPackListActivity packs = controller.get();
        assertEquals(View.VISIBLE, packs.findViewById(R.id.ivPremium).getVisibility());
        assertFalse(locked(packs, 0));
        assertTrue(locked(packs, 1));
        tapRow(packs, R.id.rvPartyQuestionPack, 1);
        assertFalse(Manager.packList.get(1).isSelected());
        assertTrue(offerShown(packs));

        // Rotation: the system makes the offer again through its no-argument constructor.
        packs = controller.recreate().get();
        idle();
        tap(offer(packs), R.id.ivBtnClose);
        assertFalse(offerShown(packs));
    }

    @Test
    public void ownedMonthlyPlanUnlocksPacksUntilRestoreFindsItGone() {
        BillingStandIn.addOwnedPurchase("monthly", BillingClient.SkuType.SUBS);
        PartyPackListActivity packs = start(PartyPackListActivity.class);
        assertEquals(View.GONE, packs.findViewById(R.id.ivPremium).getVisibility());
        assertFalse(locked(packs, 1));
        tapRow(packs, R.id.rvPartyQuestionPack, 1);
        assertTrue(Manager.packList.get(1).isSelected());
        assertFalse(offerShown(packs));

        BillingStandIn.clear();
        click(packs, R.id.tvRestoreSubs);
        assertEquals(View.VISIBLE, packs.findViewById(R.id.ivPremium).getVisibility());
        assertTrue(locked(packs, 2));
        tapRow(packs, R.id.rvPartyQuestionPack, 2);
        assertFalse(Manager.packList.get(2).isSelected());
        assertTrue(offerShown(packs));
    }

    @Test
    public void offerHighlightsThePickedPlanShowsPricesAndLinksOut() {
        BillingStandIn.addProduct("monthly", BillingClient.SkuType.SUBS, "$1.99");
        BillingStandIn.addProduct("yearly", BillingClient.SkuType.SUBS, "$9.99");
        HomeActivity home = start(HomeActivity.class);
        View offer = offer(home);
        assertEquals("$1.99", ((TextView) offer.findViewById(R.id.tvMonthlyDiscription)).getText().toString());
        assertTrue(highlighted(offer, R.id.tvMonthlyTitle));
        tap(offer, R.id.llYearlyView);
        assertTrue(highlighted(offer, R.id.tvYearlyTitle));
        assertFalse(highlighted(offer, R.id.tvMonthlyTitle));
        assertEquals(View.GONE, offer.findViewById(R.id.tvRestore).getVisibility());

        tap(offer, R.id.tvTermOfUse);
        next(home, WebviewActivity.class);
        assertEquals(Manager.TERM_URL, Manager.SelectesUrl);
        tap(offer, R.id.tvPrivacyPolicy);
        next(home, WebviewActivity.class);
        assertEquals(Manager.PRIVACY_URL, Manager.SelectesUrl);

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(offer, R.id.lottieSubscription);
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(new PreferenceHelper(home).isSubscribe());

        tap(offer, R.id.ivBtnClose);
        assertFalse(offerShown(home));
    }

    @Test
    public void buyingLifetimeStoresThePlanAndOpensThePackList() {
        BillingStandIn.addProduct("lifetime", BillingClient.SkuType.INAPP, "$19.99");
        BillingStandIn.completeNextFlow();
        HomeActivity home = start(HomeActivity.class);
        View offer = offer(home);
        tap(offer, R.id.llLifeTimeView);
        assertTrue(highlighted(offer, R.id.tvLifeTimeTitle));
        tap(offer, R.id.lottieSubscription);
        AlertDialog alert = dialog(home.getString(R.string.app_name));
        assertEquals(home.getString(R.string.purchase_successfully_completed), shadowOf(alert).getMessage().toString());
        PreferenceHelper preferences = new PreferenceHelper(home);
        assertTrue(preferences.getIsOneTimeAutoRenew());
        assertTrue(preferences.isSubscribe());
        press(alert, AlertDialog.BUTTON_POSITIVE);
        assertFalse(locked(next(home, PartyPackListActivity.class), 1));
    }

    @Test
    public void restoreIsOfferedWhileAPlanIsOwnedAndReadsItAgain() {
        BillingStandIn.addOwnedPurchase("lifetime", BillingClient.SkuType.INAPP);
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putIsOneTimeAutoRenew(true);
        HomeActivity home = start(HomeActivity.class);
        View offer = offer(home);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tvRestore).getVisibility());
        tap(offer, R.id.tvRestore);
        AlertDialog alert = dialog(home.getString(R.string.app_name));
        assertEquals(home.getString(R.string.purchase_successfully_restored), shadowOf(alert).getMessage().toString());
        assertEquals("One Time", new PreferenceHelper(home).getSubsPlanName());
    }
}
