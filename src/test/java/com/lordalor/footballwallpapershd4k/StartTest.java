/*
 * Starts the app the way the launcher would, under Robolectric, and checks the welcome screen and
 * its start button. The first test resolves the launcher activity from the manifest instead of
 * naming it, prints every text on screen, and expects the interstitial loaded at start to be
 * showing after a click. The second test starts the welcome screen with a hasNotification extra
 * and expects no ad, with MainActivity started at once.
 */
package com.lordalor.footballwallpapershd4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalor.footballwallpapershd4k.activities.BeginningActivity;
import com.lordalor.footballwallpapershd4k.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app as a phone starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the activity that the manifest's launcher intent resolves to, and prints what it shows. */
    @Test
    public void launcherOpensTheWelcomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the screen through create, start, resume and visible, and the launch intent
        // is passed in so the screen sees its extras.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs the ad load results that were posted to the main thread, so the interstitial is
        // ready before the click.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        // Only printed; nothing below checks this text.
        System.out.print(shown);

        assertEquals(BeginningActivity.class, screen);
        assertEquals("Welcome To\nFootball Wallpapers HD 4K",
                ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        // The interstitial loaded on start is shown by the start button.
        activity.findViewById(R.id.button_start).performClick();
        // The latest dialog is the full-screen one that InterstitialAd.show opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNotificationLaunchLoadsNoAd() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), BeginningActivity.class)
                .putExtra("hasNotification", true);
        Activity activity = Robolectric.buildActivity(BeginningActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.button_start).performClick();
        // Null means no dialog was opened in this test at all, so no ad was shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A depth-first walk that appends each TextView's text and a newline, parents before children.
     * Buttons are TextViews, so their labels are included too.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
