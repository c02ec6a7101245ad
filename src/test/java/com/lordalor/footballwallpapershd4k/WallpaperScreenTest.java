/*
 * Robolectric tests of MainActivity. They cover the wallpaper grid and the val extra that picks a
 * position, the option button and back key that drive the end-side drawer, the drawer menu's
 * share, policy and rate intents, and the banner. Each test opens a fresh screen through open(),
 * which runs the full lifecycle and then drains the main looper so posted ad results have arrived.
 * The no-fill flag in MobileAds is static, so it is reset after every test and cannot leak into
 * later ones.
 */
package com.lordalor.footballwallpapershd4k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.lordalor.footballwallpapershd4k.activities.MainActivity;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The wallpaper grid, its drawer and drawer menu, and the banner. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

    /**
     * The app's package id, used to build the expected store links.
     */
    private static final String PACKAGE = "com.lordalor.footballwallpapershd4k";

    private MainActivity open(Intent intent) {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains posted work, including the ad results, before the test looks at any view.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private MainActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Robolectric does not draw, so the drawer is stepped frame by frame until it settles. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms, about 960 ms in all. Each computeScroll call advances the drawer's
        // settling animation by one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static int wallpaperAt(RecyclerView grid, int position) {
        // Only positions that are laid out have a holder; for any other position this returns null
        // and the next read throws.
        ImageView cell = (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
        // The shadow records the resource id the drawable was created from, so it can be compared
        // with R.drawable ids.
        return shadowOf(cell.getDrawable()).getCreatedFromResId();
    }

    @After
    public void fillAgain() {
        MobileAds.setNoFillForTesting(false);
    }

    @Test
    public void gridShowsEveryWallpaperFromTheGivenPosition() {
        RecyclerView grid = open().findViewById(R.id.recyclerView);
        // 298 wallpapers in 3 columns. Position 0 is pic1 and position 2 is pic3.
        assertEquals(298, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.pic1, wallpaperAt(grid, 0));
        assertEquals(R.drawable.pic3, wallpaperAt(grid, 2));

        // val 297 targets the last position, so that cell is laid out and can be read. It is
        // pic306, not pic298, so the drawable numbers are not simply the position plus one.
        grid = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("val", 297))
                .findViewById(R.id.recyclerView);
        assertEquals(R.drawable.pic306, wallpaperAt(grid, 297));
    }

    @Test
    public void optionButtonOpensTheDrawerAndBackClosesItThenLeaves() {
        MainActivity screen = open();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        View close = screen.findViewById(R.id.button_close);
        // The close button stays hidden while the drawer is shut.
        assertEquals(View.GONE, close.getVisibility());

        screen.findViewById(R.id.button_option).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(View.VISIBLE, close.getVisibility());

        // With the drawer open, the first back only closes it and the screen stays.
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(View.GONE, close.getVisibility());
        assertFalse(screen.isFinishing());

        // With the drawer shut, back leaves the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        MainActivity other = open();
        // The back button also leaves, here from a fresh screen whose drawer is shut.
        other.findViewById(R.id.button_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void drawerMenuStartsItsIntentsAndClosesTheDrawer() {
        MainActivity screen = open();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        screen.findViewById(R.id.button_option).performClick();
        settle(drawer);

        // Each menu action starts one intent, and the intents are read back in order with
        // getNextStartedActivity. Each read takes that intent off the queue.
        menu.performIdentifierAction(R.id.nav_share, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share link:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Football Wallpapers HD 4K", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Install this cool application:  https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.nav_policy, 0);
        Intent policy = shadowOf(screen).getNextStartedActivity();
        assertTrue(policy.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://policy.example/2021/12/privacy-policy.html", policy.getDataString());

        // With activity checks off, Robolectric records the market link even though nothing can
        // handle it.
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + PACKAGE, shadowOf(screen).getNextStartedActivity().getDataString());

        // With no store app, only a browser takes the store page.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // The filter only accepts http views, so the market link still finds no handler.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, web);
        // From here on, starting an intent that no activity resolves throws. The market link
        // therefore fails, and the screen falls back to the http store page, which the added
        // browser accepts.
        shadowOf(screen.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerIsGooglesUnlessItFailsThenUnitys() {
        LinearLayout banner = open().findViewById(R.id.adView);
        // The AdView itself is the only child, and the filled placeholder sits inside it.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Every load now fails, so the screen puts a Unity BannerView in the slot instead, still
        // as the only child.
        MobileAds.setNoFillForTesting(true);
        banner = open().findViewById(R.id.adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof BannerView);
    }
}
