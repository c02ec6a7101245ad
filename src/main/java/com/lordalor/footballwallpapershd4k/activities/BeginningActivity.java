/*
 * Start screen that initializes the mobile ads SDK, preloads one interstitial ad and hands it to
 * adflow.AdNavigator when the start button opens MainActivity. Two other buttons open store
 * listings through market URIs, with a toast when no app can handle them. The interstitialAd field
 * is shared state: the load callback sets it, and it is cleared when loading fails or when the
 * navigator reports the ad consumed. Leaving the screen by back press takes two presses within two
 * seconds.
 */
package com.lordalor.footballwallpapershd4k.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.lordalor.footballwallpapershd4k.R;

import adflow.AdNavigationCallback;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BeginningActivity extends Activity {

    LinearLayout kylianMbappeWallsButton;
    LinearLayout basketballWallsButton;
    private InterstitialAd interstitialAd;
    /**
     * True only during the two-second window after a first back press; the delayed runnable in
     * onBackPressed resets it.
     */
    boolean exitPending = false;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginning);

        boolean hasNotification = getIntent().getBooleanExtra("hasNotification", false);

        // A launch carrying hasNotification=true skips SDK initialization, so no ad is loaded and
        // interstitialAd stays null for the start button.
        if (!hasNotification) {
            MobileAds.initialize(
                    this,
                    this::onAdsInitialized
            );
        }

        kylianMbappeWallsButton = this.findViewById(R.id.btn_2);
        basketballWallsButton = this.findViewById(R.id.btn_3);

        TextView appName = this.findViewById(R.id.app_name);
        appName.setText("Welcome To\n" + getString(R.string.app_name));

        final View startButton = this.findViewById(R.id.button_start);
        startButton.setOnClickListener(this::onStartClicked);

        kylianMbappeWallsButton.setOnClickListener(this::openKylianMbappeWallsStore);

        basketballWallsButton.setOnClickListener(this::openBasketballWallsStore);
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        // Loading is started only from the initialization callback, so the request goes out after
        // the SDK reports its status.
        loadInterstitialAd();
    }

    private void onStartClicked(View v) {
        // Passes the field's current value, which is still null if loading was skipped, failed or
        // has not finished when the button is tapped.
        adflow.AdNavigator.showAdAndOpen(
                this,
                interstitialAd,
                MainActivity.class,
                new AdNavigationCallback() {

                    @Override
                    public void onAdResult(boolean mustShowAds) {

                    }

                    @Override
                    public void onAdConsumed() {
                        // Clearing the field stops the same ad instance being passed on a later
                        // start click; nothing reloads it here, so later clicks pass null.
                        interstitialAd = null;
                    }

                    @Override
                    public void onNavigated() {

                    }
                }

        );
    }

    private void openKylianMbappeWallsStore(View v) {
        Uri uri = Uri.parse("market://details?id=com.example.kylianmbappewalls");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Starting the intent throws ActivityNotFoundException when no installed app handles the
        // market scheme; the catch turns that into a toast instead of a crash.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void openBasketballWallsStore(View v) {
        Uri uri = Uri.parse("market://details?id=com.example.basketballwallpapershd4k");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                getString(R.string.interstitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Leaves the field null so a later start click passes no ad rather than an
                        // unusable one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            // Second press inside the window falls through to the default handling, which finishes
            // the activity.
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

            // The no-argument Handler posts to the current thread's looper, so the reset runs on
            // the UI thread; e.g. first press at 0 ms, a second press at 1500 ms exits, but one at
            // 2500 ms shows the toast again.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    },
                    2000
            );

        }
    }
}
