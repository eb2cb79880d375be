package com.valletro.questions;

import static com.valletro.questions.GameTest.next;
import static com.valletro.questions.GameTest.offerShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TableLayout;

import com.android.billingclient.api.BillingStandIn;
import com.valletro.questions.activity.HomeActivity;
import com.valletro.questions.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does: SplashActivity leads to HomeActivity, which shows two empty
 * name rows under the subscription offer.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHome() {
        BillingStandIn.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        HomeActivity home = next(splash, HomeActivity.class);
        TableLayout rows = home.findViewById(R.id.tableList);
        int names = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof EditText) {
                assertEquals("", ((EditText) rows.getChildAt(i)).getText().toString());
                names++;
            }
        }
        assertEquals(2, names);
        assertTrue(offerShown(home));
    }
}
