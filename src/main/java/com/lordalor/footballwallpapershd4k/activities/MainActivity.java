/*
 * Shows a scrollable three-column grid of wallpaper images, with a right-side navigation drawer
 * and an ad banner strip. onCreate drives everything: it starts ad setup, reads an optional start
 * position from the launching intent, fills the list of drawable ids, wires the drawer and its
 * buttons, then hands the list to WallpaperAdapter and scrolls to the start position. The banner
 * first tries Google Mobile Ads and, if that load fails, puts a Unity banner into the same
 * container instead. The drawer's listener moves a close button in step with the drawer's slide,
 * using an offset computed once from the screen width.
 */
package com.lordalor.footballwallpapershd4k.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.navigation.NavigationView;
import com.lordalor.footballwallpapershd4k.R;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import adapters.WallpaperAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this activity in onCreate and used later by the share action, so it is null until
     * onCreate has run.
     */
    Context activityContext;
    /**
     * Ordered drawable resource ids; an id's index is its grid position and is what startPosition
     * refers to.
     */
    ArrayList<Integer> wallpaperIds;
    /**
     * Grid index to scroll to on creation; stays 0 unless the launching intent carries an int
     * under "val".
     */
    int startPosition = 0;
    /**
     * Assigned in onCreate; the drawer handlers and onBackPressed dereference it, so they rely on
     * onCreate having run first.
     */
    private DrawerLayout drawerLayout;
    /**
     * Extra shift for the close button, in button widths, derived from the screen width by
     * computeButtonOffset.
     */
    private double buttonOffset;

    /**
     * Runs as the MobileAds initialization callback, so the AdView is built only once the SDK is
     * ready. The banner goes into the R.id.adView LinearLayout, which is also the container the
     * Unity fallback fills.
     */
    private void loadAdBanner(final InitializationStatus initializationStatus) {

        // Google Mobile Ads banner
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.loadAd(new AdRequest.Builder().build());
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(mAdView);

        // Only load failure is handled; a successful load leaves the AdView in place and the Unity
        // path is never taken.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                // Load the Unity banner
                loadUnityBanner(adContainer);
            }
        });
    }

    /**
     * Opens the drawer at the END edge, which matches the edge every other drawer call here uses.
     * The View argument is unused and exists to fit the click-listener lambda.
     */
    private void openOptionsDrawer(View v) {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    // Closes the current activity
    private void closeActivity(View v) {
        finish();
    }

    /**
     * Builds a fixed 320 by 50 Unity banner for the "Banner_Android" placement and swaps it in
     * only when it loads.
     */
    private void loadUnityBanner(LinearLayout adContainer) {
        BannerView bannerView = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
        bannerView.load();
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                // Clears the container first so the failed Google AdView is replaced rather than
                // stacked above the Unity banner.
                adContainer.removeAllViews();
                adContainer.addView(bannerAdView);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            // A Unity failure is ignored, so the container keeps whatever it already holds, here
            // the Google AdView that failed to load.
            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {

            }
        });
    }

    /**
     * Appends ids in display order; reordering these lines reorders the grid and changes which
     * image a given startPosition points at. The list must be filled before the adapter is created
     * in onCreate.
     */
    private void populateWallpapers() {
        wallpaperIds.add(R.drawable.pic1);
        wallpaperIds.add(R.drawable.pic2);
        wallpaperIds.add(R.drawable.pic3);
        wallpaperIds.add(R.drawable.pic4);
        wallpaperIds.add(R.drawable.pic5);
        wallpaperIds.add(R.drawable.pic6);
        wallpaperIds.add(R.drawable.pic7);
        wallpaperIds.add(R.drawable.pic8);
        wallpaperIds.add(R.drawable.pic9);
        wallpaperIds.add(R.drawable.pic10);
        wallpaperIds.add(R.drawable.pic11);
        wallpaperIds.add(R.drawable.pic12);
        wallpaperIds.add(R.drawable.pic13);
        wallpaperIds.add(R.drawable.pic14);
        wallpaperIds.add(R.drawable.pic15);
        wallpaperIds.add(R.drawable.pic16);
        wallpaperIds.add(R.drawable.pic17);
        wallpaperIds.add(R.drawable.pic18);
        wallpaperIds.add(R.drawable.pic19);
        wallpaperIds.add(R.drawable.pic20);
        wallpaperIds.add(R.drawable.pic21);
        wallpaperIds.add(R.drawable.pic22);
        wallpaperIds.add(R.drawable.pic23);
        wallpaperIds.add(R.drawable.pic24);
        wallpaperIds.add(R.drawable.pic25);
        wallpaperIds.add(R.drawable.pic26);
        wallpaperIds.add(R.drawable.pic27);
        wallpaperIds.add(R.drawable.pic28);
        wallpaperIds.add(R.drawable.pic29);
        wallpaperIds.add(R.drawable.pic30);
        wallpaperIds.add(R.drawable.pic31);
        wallpaperIds.add(R.drawable.pic32);
        wallpaperIds.add(R.drawable.pic33);
        wallpaperIds.add(R.drawable.pic34);
        wallpaperIds.add(R.drawable.pic35);
        wallpaperIds.add(R.drawable.pic36);
        wallpaperIds.add(R.drawable.pic37);
        wallpaperIds.add(R.drawable.pic38);
        wallpaperIds.add(R.drawable.pic39);
        wallpaperIds.add(R.drawable.pic40);
        wallpaperIds.add(R.drawable.pic41);
        wallpaperIds.add(R.drawable.pic42);
        wallpaperIds.add(R.drawable.pic43);
        wallpaperIds.add(R.drawable.pic44);
        wallpaperIds.add(R.drawable.pic45);
        wallpaperIds.add(R.drawable.pic46);
        wallpaperIds.add(R.drawable.pic47);
        wallpaperIds.add(R.drawable.pic48);
        wallpaperIds.add(R.drawable.pic49);
        wallpaperIds.add(R.drawable.pic50);
        wallpaperIds.add(R.drawable.pic51);
        wallpaperIds.add(R.drawable.pic52);
        wallpaperIds.add(R.drawable.pic53);
        wallpaperIds.add(R.drawable.pic54);
        wallpaperIds.add(R.drawable.pic55);
        wallpaperIds.add(R.drawable.pic56);
        wallpaperIds.add(R.drawable.pic57);
        wallpaperIds.add(R.drawable.pic58);
        wallpaperIds.add(R.drawable.pic59);
        wallpaperIds.add(R.drawable.pic60);
        wallpaperIds.add(R.drawable.pic61);
        wallpaperIds.add(R.drawable.pic62);
        wallpaperIds.add(R.drawable.pic63);
        wallpaperIds.add(R.drawable.pic64);
        wallpaperIds.add(R.drawable.pic65);
        wallpaperIds.add(R.drawable.pic66);
        wallpaperIds.add(R.drawable.pic67);
        wallpaperIds.add(R.drawable.pic68);
        wallpaperIds.add(R.drawable.pic69);
        wallpaperIds.add(R.drawable.pic70);
        wallpaperIds.add(R.drawable.pic71);
        wallpaperIds.add(R.drawable.pic72);
        wallpaperIds.add(R.drawable.pic73);
        wallpaperIds.add(R.drawable.pic74);
        wallpaperIds.add(R.drawable.pic75);
        wallpaperIds.add(R.drawable.pic76);
        wallpaperIds.add(R.drawable.pic77);
        wallpaperIds.add(R.drawable.pic78);
        wallpaperIds.add(R.drawable.pic79);
        wallpaperIds.add(R.drawable.pic80);
        wallpaperIds.add(R.drawable.pic81);
        wallpaperIds.add(R.drawable.pic82);
        wallpaperIds.add(R.drawable.pic83);
        wallpaperIds.add(R.drawable.pic84);
        wallpaperIds.add(R.drawable.pic85);
        wallpaperIds.add(R.drawable.pic86);
        wallpaperIds.add(R.drawable.pic87);
        wallpaperIds.add(R.drawable.pic88);
        wallpaperIds.add(R.drawable.pic89);
        wallpaperIds.add(R.drawable.pic90);
        wallpaperIds.add(R.drawable.pic91);
        wallpaperIds.add(R.drawable.pic92);
        wallpaperIds.add(R.drawable.pic93);
        wallpaperIds.add(R.drawable.pic94);
        wallpaperIds.add(R.drawable.pic95);
        wallpaperIds.add(R.drawable.pic96);
        wallpaperIds.add(R.drawable.pic97);
        wallpaperIds.add(R.drawable.pic98);
        wallpaperIds.add(R.drawable.pic99);
        wallpaperIds.add(R.drawable.pic100);
        wallpaperIds.add(R.drawable.pic101);
        wallpaperIds.add(R.drawable.pic102);
        wallpaperIds.add(R.drawable.pic103);
        wallpaperIds.add(R.drawable.pic104);
        wallpaperIds.add(R.drawable.pic105);
        wallpaperIds.add(R.drawable.pic106);
        wallpaperIds.add(R.drawable.pic107);
        wallpaperIds.add(R.drawable.pic108);
        wallpaperIds.add(R.drawable.pic109);
        wallpaperIds.add(R.drawable.pic110);
        wallpaperIds.add(R.drawable.pic111);
        wallpaperIds.add(R.drawable.pic112);
        wallpaperIds.add(R.drawable.pic113);
        wallpaperIds.add(R.drawable.pic114);
        wallpaperIds.add(R.drawable.pic115);
        wallpaperIds.add(R.drawable.pic116);
        wallpaperIds.add(R.drawable.pic117);
        wallpaperIds.add(R.drawable.pic118);
        wallpaperIds.add(R.drawable.pic119);
        wallpaperIds.add(R.drawable.pic120);
        wallpaperIds.add(R.drawable.pic121);
        wallpaperIds.add(R.drawable.pic122);
        wallpaperIds.add(R.drawable.pic123);
        wallpaperIds.add(R.drawable.pic124);
        wallpaperIds.add(R.drawable.pic125);
        wallpaperIds.add(R.drawable.pic126);
        wallpaperIds.add(R.drawable.pic127);
        wallpaperIds.add(R.drawable.pic128);
        wallpaperIds.add(R.drawable.pic129);
        wallpaperIds.add(R.drawable.pic130);
        wallpaperIds.add(R.drawable.pic131);
        wallpaperIds.add(R.drawable.pic132);
        wallpaperIds.add(R.drawable.pic133);
        wallpaperIds.add(R.drawable.pic134);
        wallpaperIds.add(R.drawable.pic135);
        wallpaperIds.add(R.drawable.pic136);
        wallpaperIds.add(R.drawable.pic137);
        wallpaperIds.add(R.drawable.pic138);
        wallpaperIds.add(R.drawable.pic139);
        wallpaperIds.add(R.drawable.pic140);
        wallpaperIds.add(R.drawable.pic141);
        wallpaperIds.add(R.drawable.pic142);
        wallpaperIds.add(R.drawable.pic143);
        wallpaperIds.add(R.drawable.pic144);
        wallpaperIds.add(R.drawable.pic145);
        wallpaperIds.add(R.drawable.pic146);
        wallpaperIds.add(R.drawable.pic147);
        wallpaperIds.add(R.drawable.pic148);
        wallpaperIds.add(R.drawable.pic149);
        wallpaperIds.add(R.drawable.pic150);
        wallpaperIds.add(R.drawable.pic151);
        wallpaperIds.add(R.drawable.pic152);
        wallpaperIds.add(R.drawable.pic153);
        wallpaperIds.add(R.drawable.pic154);
        wallpaperIds.add(R.drawable.pic155);
        wallpaperIds.add(R.drawable.pic156);
        wallpaperIds.add(R.drawable.pic157);
        wallpaperIds.add(R.drawable.pic158);
        wallpaperIds.add(R.drawable.pic159);
        wallpaperIds.add(R.drawable.pic160);
        wallpaperIds.add(R.drawable.pic161);
        wallpaperIds.add(R.drawable.pic162);
        wallpaperIds.add(R.drawable.pic163);
        wallpaperIds.add(R.drawable.pic164);
        wallpaperIds.add(R.drawable.pic165);
        wallpaperIds.add(R.drawable.pic166);
        wallpaperIds.add(R.drawable.pic167);
        wallpaperIds.add(R.drawable.pic168);
        wallpaperIds.add(R.drawable.pic169);
        wallpaperIds.add(R.drawable.pic170);
        wallpaperIds.add(R.drawable.pic171);
        wallpaperIds.add(R.drawable.pic172);
        wallpaperIds.add(R.drawable.pic173);
        wallpaperIds.add(R.drawable.pic174);
        wallpaperIds.add(R.drawable.pic175);
        wallpaperIds.add(R.drawable.pic176);
        wallpaperIds.add(R.drawable.pic177);
        wallpaperIds.add(R.drawable.pic178);
        wallpaperIds.add(R.drawable.pic179);
        wallpaperIds.add(R.drawable.pic180);
        wallpaperIds.add(R.drawable.pic180);
        wallpaperIds.add(R.drawable.pic181);
        wallpaperIds.add(R.drawable.pic182);
        wallpaperIds.add(R.drawable.pic183);
        wallpaperIds.add(R.drawable.pic184);
        wallpaperIds.add(R.drawable.pic185);
        wallpaperIds.add(R.drawable.pic186);
        wallpaperIds.add(R.drawable.pic187);
        wallpaperIds.add(R.drawable.pic188);
        wallpaperIds.add(R.drawable.pic189);
        wallpaperIds.add(R.drawable.pic190);
        wallpaperIds.add(R.drawable.pic191);
        wallpaperIds.add(R.drawable.pic192);
        wallpaperIds.add(R.drawable.pic193);
        wallpaperIds.add(R.drawable.pic194);
        wallpaperIds.add(R.drawable.pic195);
        wallpaperIds.add(R.drawable.pic196);
        wallpaperIds.add(R.drawable.pic197);
        wallpaperIds.add(R.drawable.pic198);
        wallpaperIds.add(R.drawable.pic199);
        wallpaperIds.add(R.drawable.pic200);
        wallpaperIds.add(R.drawable.pic201);
        wallpaperIds.add(R.drawable.pic202);
        wallpaperIds.add(R.drawable.pic203);
        wallpaperIds.add(R.drawable.pic204);
        wallpaperIds.add(R.drawable.pic205);
        wallpaperIds.add(R.drawable.pic206);
        wallpaperIds.add(R.drawable.pic207);
        wallpaperIds.add(R.drawable.pic208);
        wallpaperIds.add(R.drawable.pic209);
        wallpaperIds.add(R.drawable.pic210);
        wallpaperIds.add(R.drawable.pic211);
        wallpaperIds.add(R.drawable.pic212);
        wallpaperIds.add(R.drawable.pic213);
        wallpaperIds.add(R.drawable.pic214);
        wallpaperIds.add(R.drawable.pic215);
        wallpaperIds.add(R.drawable.pic216);
        wallpaperIds.add(R.drawable.pic217);
        wallpaperIds.add(R.drawable.pic218);
        wallpaperIds.add(R.drawable.pic219);
        wallpaperIds.add(R.drawable.pic220);
        wallpaperIds.add(R.drawable.pic231);
        wallpaperIds.add(R.drawable.pic232);
        wallpaperIds.add(R.drawable.pic233);
        wallpaperIds.add(R.drawable.pic234);
        wallpaperIds.add(R.drawable.pic235);
        wallpaperIds.add(R.drawable.pic236);
        wallpaperIds.add(R.drawable.pic237);
        wallpaperIds.add(R.drawable.pic238);
        wallpaperIds.add(R.drawable.pic239);
        wallpaperIds.add(R.drawable.pic240);
        wallpaperIds.add(R.drawable.pic241);
        wallpaperIds.add(R.drawable.pic242);
        wallpaperIds.add(R.drawable.pic243);
        wallpaperIds.add(R.drawable.pic244);
        wallpaperIds.add(R.drawable.pic245);
        wallpaperIds.add(R.drawable.pic246);
        wallpaperIds.add(R.drawable.pic247);
        wallpaperIds.add(R.drawable.pic248);
        wallpaperIds.add(R.drawable.pic249);
        wallpaperIds.add(R.drawable.pic250);
        wallpaperIds.add(R.drawable.pic251);
        wallpaperIds.add(R.drawable.pic252);
        wallpaperIds.add(R.drawable.pic253);
        wallpaperIds.add(R.drawable.pic254);
        wallpaperIds.add(R.drawable.pic255);
        wallpaperIds.add(R.drawable.pic256);
        wallpaperIds.add(R.drawable.pic257);
        wallpaperIds.add(R.drawable.pic258);
        wallpaperIds.add(R.drawable.pic259);
        wallpaperIds.add(R.drawable.pic260);
        wallpaperIds.add(R.drawable.pic261);
        wallpaperIds.add(R.drawable.pic262);
        wallpaperIds.add(R.drawable.pic263);
        wallpaperIds.add(R.drawable.pic264);
        wallpaperIds.add(R.drawable.pic265);
        wallpaperIds.add(R.drawable.pic266);
        wallpaperIds.add(R.drawable.pic267);
        wallpaperIds.add(R.drawable.pic268);
        wallpaperIds.add(R.drawable.pic269);
        wallpaperIds.add(R.drawable.pic270);
        wallpaperIds.add(R.drawable.pic271);
        wallpaperIds.add(R.drawable.pic272);
        wallpaperIds.add(R.drawable.pic273);
        wallpaperIds.add(R.drawable.pic274);
        wallpaperIds.add(R.drawable.pic275);
        wallpaperIds.add(R.drawable.pic276);
        wallpaperIds.add(R.drawable.pic277);
        wallpaperIds.add(R.drawable.pic278);
        wallpaperIds.add(R.drawable.pic279);
        wallpaperIds.add(R.drawable.pic280);
        wallpaperIds.add(R.drawable.pic280);
        wallpaperIds.add(R.drawable.pic281);
        wallpaperIds.add(R.drawable.pic282);
        wallpaperIds.add(R.drawable.pic283);
        wallpaperIds.add(R.drawable.pic284);
        wallpaperIds.add(R.drawable.pic285);
        wallpaperIds.add(R.drawable.pic286);
        wallpaperIds.add(R.drawable.pic287);
        wallpaperIds.add(R.drawable.pic288);
        wallpaperIds.add(R.drawable.pic289);
        wallpaperIds.add(R.drawable.pic290);
        wallpaperIds.add(R.drawable.pic291);
        wallpaperIds.add(R.drawable.pic292);
        wallpaperIds.add(R.drawable.pic293);
        wallpaperIds.add(R.drawable.pic294);
        wallpaperIds.add(R.drawable.pic295);
        wallpaperIds.add(R.drawable.pic296);
        wallpaperIds.add(R.drawable.pic297);
        wallpaperIds.add(R.drawable.pic298);
        wallpaperIds.add(R.drawable.pic299);
        wallpaperIds.add(R.drawable.pic300);
        wallpaperIds.add(R.drawable.pic301);
        wallpaperIds.add(R.drawable.pic302);
        wallpaperIds.add(R.drawable.pic303);
        wallpaperIds.add(R.drawable.pic304);
        wallpaperIds.add(R.drawable.pic305);
        wallpaperIds.add(R.drawable.pic306);
    }

    /**
     * Reads the display's pixel width and keeps 1 - 0.99922 of it, that is 0.00078 of the width.
     * For example, a 1440 px wide screen gives 1440 * 0.00078 = about 1.12, so the button is
     * pushed a little more than one of its own widths beyond the slide position.
     */
    private void computeButtonOffset() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double deviceScreenSize = dm.widthPixels;
        // The result grows linearly with the width, so wider screens push the close button further
        // along.
        buttonOffset = deviceScreenSize - 0.99922 * deviceScreenSize;
    }

    /**
     * MobileAds.initialize is asynchronous; loadAdBanner runs in its completion callback, not
     * inline here.
     */
    public void initAds() {
        MobileAds.initialize(this, initializationStatus -> loadAdBanner(initializationStatus));
    }

    /**
     * Handles the drawer's rate, privacy-policy and share entries; any other id does nothing but
     * still closes the drawer. Returning true marks the selection as handled for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if (id == R.id.nav_rate) {
            // The market: scheme opens the installed store app directly on this package's listing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // When no app handles market: links, the same listing opens as a web page through
                // the http store URL.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.nav_policy) {
            // A browsable VIEW intent for the policy page; there is no catch here, so a device
            // with no browser throws ActivityNotFoundException.
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            browserIntent.setData(Uri.parse("https://policy.example/2021/12/privacy-policy.html"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_share) {
            // labelRes is the string resource of the application label, so the share subject is
            // the app's own display name.
            int stringId = activityContext.getApplicationInfo().labelRes;
            String appPackageName = activityContext.getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activityContext.getString(stringId));
            String storeLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Install this cool application:  " + storeLink);
            // createChooser makes the system show an app picker each time rather than reusing a
            // default share target.
            activityContext.startActivity(Intent.createChooser(sharingIntent, "Share link:"));
        }
        // Runs after every branch, so selecting any item closes the drawer.
        drawerLayout.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it fall through to the
     * default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: setContentView must come before any findViewById, and wallpaperIds must be
     * filled before the adapter is built. Ads start early so the banner can load while the rest of
     * the screen is wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityContext = this;
        initAds();

        try {
            // With no extras, requireNonNull throws, the catch swallows it and startPosition stays
            // 0; getInt also returns 0 when extras exist but have no "val" key.
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            startPosition = extras.getInt("val");
        } catch (Exception e) {
            // Do nothing
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        wallpaperIds = new ArrayList<Integer>();
        populateWallpapers();

        // Setup the drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is built without a toolbar; it is added as a drawer listener and synced so
        // its arrow drawable follows the drawer's open state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The option button is the way to open the drawer; the back button finishes this activity.
        findViewById(R.id.button_option).setOnClickListener(v -> openOptionsDrawer(v));
        findViewById(R.id.button_back).setOnClickListener(v -> closeActivity(v));

        final Button closeButton = findViewById(R.id.button_close);
        // A transparent scrim keeps the grid fully visible, undimmed, while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // Must run before the listener below can fire, since onDrawerSlide reads buttonOffset.
        computeButtonOffset();
        // Second drawer listener, alongside the toggle; both receive every slide event.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Any slide above 0 shows the button, so it appears as soon as the drawer starts
                // opening and is removed from layout once the drawer is fully closed.
                closeButton.setVisibility(slideOffset > 0 ? View.VISIBLE : View.GONE);
                // The shift is measured in button widths. For a 100 px button on a 1080 px screen,
                // a fully open drawer (slideOffset 1) gives 100 * (1 + 0.842) = about 184 px, and
                // a half-open one gives about 134 px.
                closeButton.setTranslationX(closeButton.getWidth() * (slideOffset + (float) buttonOffset));
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // The adapter receives the activity and the filled id list; the layout manager puts three
        // items in each vertical row.
        recyclerView.setAdapter(new WallpaperAdapter(MainActivity.this, wallpaperIds));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // With three columns, a startPosition of 7 is the second item of the third row (7 / 3 = 2
        // for the row, 7 % 3 = 1 for the column).
        recyclerView.scrollToPosition(startPosition);
    }

    /**
     * Inflates R.menu.main; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Only forwards to the superclass; the ad views are not released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Item clicks are left to the default handling, so menu actions are taken through the drawer
     * instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
