/*
 * Robolectric tests of BeginningActivity: the start button's interstitial and its navigation to
 * MainActivity, the two promo buttons' store links and their toast when no store resolves, and the
 * double back press to exit. start() builds the screen with no extras and drains the main looper,
 * so the posted interstitial load has arrived before any click. The static no-fill flag is cleared
 * after each test.
 */
package com.lordalor.footballwallpapershd4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.lordalor.footballwallpapershd4k.activities.BeginningActivity;
import com.lordalor.footballwallpapershd4k.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The welcome screen's buttons and back key. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    private BeginningActivity screen;

    private void start() {
        screen = Robolectric.buildActivity(BeginningActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String opened() {
        // Takes the next started intent off Robolectric's queue, so each call sees a newer one. A
        // null result makes this throw.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void fillAgain() {
        MobileAds.setNoFillForTesting(false);
    }

    @Test
    public void startShowsTheAdOnceThenOpensTheGrid() {
        start();
        screen.findViewById(R.id.button_start).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad is showing and nothing has been started yet: navigation waits for the dismissal.
        assertTrue(ad.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ad.dismiss();
        // The dialog delivers its dismiss listener as a posted message, so the looper must be
        // drained before MainActivity is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), opened());

        // The shown ad was consumed: the next click opens the grid with no ad.
        screen.findViewById(R.id.button_start).performClick();
        // Still the first dialog, so the second click opened no new ad.
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), opened());
    }

    @Test
    public void startWithNoAdFilledOpensTheGridAtOnce() {
        // Set before start(), so the load made when the screen is created already fails.
        MobileAds.setNoFillForTesting(true);
        start();
        screen.findViewById(R.id.button_start).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), opened());
    }

    @Test
    public void promoButtonsOpenTheirStorePagesOrSayThereIsNoStore() {
        start();
        screen.findViewById(R.id.btn_2).performClick();
        assertEquals("market://details?id=com.example.kylianmbappewalls",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.btn_3).performClick();
        assertEquals("market://details?id=com.example.basketballwallpapershd4k",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // From here, an intent that nothing resolves throws, so each promo button shows a toast
        // instead. Note that the message text begins with a space.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.btn_2).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_3).performClick();
        // Two toasts in all, one for each button, both from the path where no store resolves.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backTwiceLeaves() {
        start();
        screen.onBackPressed();
        // The first press only warns with a toast.
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2 s the first press no longer counts, so the next press warns again instead of
        // leaving, and a third press made at once leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
