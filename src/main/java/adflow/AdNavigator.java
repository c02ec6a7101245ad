/*
 * Opens another screen from an activity, showing a loaded interstitial first when there is one,
 * and reports each step to an AdNavigationCallback. With an ad, onAdResult(true) and then
 * onAdConsumed both arrive before show returns, and onNavigated arrives only after the ad is
 * dismissed. With no ad, onAdResult(false) is followed at once by onNavigated.
 */
package adflow;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdNavigator {

    private AdNavigator() {
    }

    /**
     * Opens target from activity: with an ad, once the ad has been shown and dismissed; without
     * one (null), at once.
     */
    public static void showAdAndOpen(Activity activity, InterstitialAd ad,
                                     Class<? extends Activity> target, AdNavigationCallback callback) {
        callback.onAdResult(ad != null);
        if (ad == null) {
            open(activity, target, callback);
            return;
        }
        // Set before show, so a dismissal can never happen before anything is listening for it.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                open(activity, target, callback);
            }
        });
        ad.show(activity);
        // Sent right after show, so the caller drops its reference and never passes the same ad in
        // again.
        callback.onAdConsumed();
    }

    private static void open(Activity activity, Class<? extends Activity> target, AdNavigationCallback callback) {
        activity.startActivity(new Intent(activity, target));
        callback.onNavigated();
    }
}
