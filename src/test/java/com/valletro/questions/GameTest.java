package com.valletro.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingStandIn;
import com.valletro.questions.activity.HomeActivity;
import com.valletro.questions.activity.MenuActivity;
import com.valletro.questions.activity.PartyPackListActivity;
import com.valletro.questions.activity.PartyQuestionActivity;
import com.valletro.questions.activity.PlayerActvity;
import com.valletro.questions.activity.WebviewActivity;
import com.valletro.questions.model.PackModel;
import com.valletro.questions.utils.Manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The screens of a game, each started as the app starts it. Shared helpers for the other tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void emptyStore() {
        BillingStandIn.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static AlertDialog dialog(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean offerShown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("Subscription") != null;
    }

    /** Draws the screen once, as the display would, so that the pager's scroll reaches its page. */
    static void draw(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** From the pack list, with the first pack and otherPack (if above 0) selected, through the player screen. */
    static PartyQuestionActivity startGame(int otherPack, String... players) {
        PartyPackListActivity packs = start(PartyPackListActivity.class);
        if (otherPack > 0) {
            Manager.packList.get(otherPack).setSelected(true);
        }
        click(packs, R.id.tvPlayStart);
        PlayerActvity playerScreen = next(packs, PlayerActvity.class);
        for (int i = 0; i < players.length; i++) {
            name(playerScreen, i).setText(players[i]);
        }
        click(playerScreen, R.id.tvPlayStart);
        return next(playerScreen, PartyQuestionActivity.class);
    }

    static EditText name(Activity playerScreen, int row) {
        RecyclerView rows = playerScreen.findViewById(R.id.tableList);
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.etPlayerName);
    }

    static void nextQuestions(PartyQuestionActivity game, int times) {
        for (int i = 0; i < times; i++) {
            click(game, R.id.tvNextQuestion);
        }
        draw(game);
    }

    /** The page in view: its player and its question. */
    static String[] page(PartyQuestionActivity game) {
        ViewPager pager = game.findViewById(R.id.viewPagerMain);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return new String[]{((TextView) child.findViewById(R.id.tvPlayerName)).getText().toString(),
                        ((TextView) child.findViewById(R.id.tvQuestion)).getText().toString()};
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void homeCollectsNamesAndOpensPackList() {
        HomeActivity home = start(HomeActivity.class);
        assertTrue(offerShown(home));
        click(home, R.id.addPlayer);
        TableLayout rows = home.findViewById(R.id.tableList);
        String[] names = {"Ann", " ", "Ben"};
        int row = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof EditText) {
                ((EditText) rows.getChildAt(i)).setText(names[row++]);
            }
        }
        assertEquals(3, row);
        click(home, R.id.tvPlayStart);
        assertEquals(Arrays.asList("Ann", "Ben"), Manager.NoOfUserList);
        next(home, PartyPackListActivity.class);
        click(home, R.id.ivMenuOption);
        next(home, MenuActivity.class);
    }

    @Test
    public void packListNeedsAThemeAndOpensPlayers() {
        PartyPackListActivity packs = start(PartyPackListActivity.class);
        assertEquals(7, Manager.packList.size());
        assertEquals("Campus", Manager.packList.get(0).getTitle());
        assertTrue(Manager.packList.get(0).isSelected());
        tapRow(packs, R.id.rvPartyQuestionPack, 0);
        assertFalse(Manager.packList.get(0).isSelected());
        click(packs, R.id.tvPlayStart);
        assertEquals("Select at least 1 theme.", shadowOf(dialog("Warning!")).getMessage().toString());
        assertNull(shadowOf(packs).getNextStartedActivity());
        tapRow(packs, R.id.rvPartyQuestionPack, 0);
        click(packs, R.id.tvPlayStart);
        next(packs, PlayerActvity.class);
        click(packs, R.id.setting);
        next(packs, MenuActivity.class);
    }

    @Test
    public void playersNeedANameThenStartTheGame() {
        PlayerActvity players = start(PlayerActvity.class);
        RecyclerView rows = players.findViewById(R.id.tableList);
        assertEquals(2, rows.getAdapter().getItemCount());
        click(players, R.id.tvPlayStart);
        assertEquals("Enter at least 1 player.", shadowOf(dialog("Warning!")).getMessage().toString());
        click(players, R.id.addPlayer);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvDelete).performClick();
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        name(players, 0).setText("Ann");
        click(players, R.id.tvPlayStart);
        assertEquals(Arrays.asList("Ann"), Manager.NoOfUserList);
        assertTrue(players.isFinishing());
        assertEquals(PartyQuestionActivity.class.getName(),
                shadowOf(players).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionsTakeTurnsUpToTheEndGameDialog() throws Exception {
        PartyQuestionActivity game = startGame(0, "Ann", "Ben");
        draw(game);
        assertEquals("1/20", text(game, R.id.questionCount));
        assertEquals("Campus", text(game, R.id.packTitle));
        String[] first = page(game);
        assertEquals("Ann", first[0]);
        try (InputStream pack = game.getAssets().open("campus.txt")) {
            assertTrue(new Scanner(pack, "UTF-8").useDelimiter("\\A").next().contains(first[1] + "\n"));
        }
        nextQuestions(game, 1);
        assertEquals("Ben", page(game)[0]);
        assertEquals("2/20", text(game, R.id.questionCount));
        nextQuestions(game, 18);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        nextQuestions(game, 1);
        press(dialog(game.getString(R.string.all_done_what_now)), AlertDialog.BUTTON_POSITIVE);
        draw(game);
        assertEquals("21/25", text(game, R.id.questionCount));
        nextQuestions(game, 4);
        press(dialog("All done!"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aPackThatFailsToLoadOpensAnEmptyGameInsteadOfCrashing() {
        Manager.packList = new ArrayList<>(Arrays.asList(new PackModel("Campus", "", "missing", true, R.drawable.campus_icon)));
        Manager.NoOfUserList = new ArrayList<>(Arrays.asList("Ann"));
        PartyQuestionActivity game = start(PartyQuestionActivity.class);
        assertEquals(0, ((ViewPager) game.findViewById(R.id.viewPagerMain)).getAdapter().getCount());
    }

    @Test
    public void endGameIsOfferedAgainAfterFiveMoreQuestions() {
        PartyQuestionActivity game = startGame(1, "Ann", "Ben");
        nextQuestions(game, 20);
        press(dialog(game.getString(R.string.all_done_what_now)), AlertDialog.BUTTON_POSITIVE);
        assertFalse(game.isFinishing());
        nextQuestions(game, 5);
        assertEquals("25/25", text(game, R.id.questionCount));
        press(dialog(game.getString(R.string.all_done_what_now)), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndShareSendsText() {
        PartyQuestionActivity game = startGame(0, "Ann");
        game.onBackPressed();
        idle();
        press(dialog(game.getString(R.string.leave_the_game)), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        click(game, R.id.tvShareApp);
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
        click(game, R.id.ivBack);
        press(dialog(game.getString(R.string.leave_the_game)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void menuOpensPagesInTheWebView() {
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.tvPrivacyPolicy);
        WebView page = next(menu, WebviewActivity.class).findViewById(R.id.webView);
        assertEquals(Manager.PRIVACY_URL, shadowOf(page).getLastLoadedUrl());
        click(menu, R.id.tvTermOfUse);
        page = next(menu, WebviewActivity.class).findViewById(R.id.webView);
        assertEquals(Manager.TERM_URL, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "Host not found", Manager.TERM_URL);
        assertEquals("Host not found", ShadowToast.getTextOfLatestToast());
    }
}
