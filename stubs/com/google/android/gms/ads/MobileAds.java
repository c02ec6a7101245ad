// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network and
// no real ads. Results are posted to the main thread after the call returns. Loads fill with a
// plain placeholder unless a test calls setNoFillForTesting(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean noFill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Unlike the SDK, nothing is set up: completion is only posted, with a status that holds
        // no adapter states.
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Stand-in only, for a test's own call: every load from now on fails with "no fill". */
    public static void setNoFillForTesting(boolean noFill) {
        MobileAds.noFill = noFill;
    }

    /** Stand-in only: the error that a load started now ends with, or null when it fills. */
    public static LoadAdError loadError() {
        return noFill ? new LoadAdError("No fill.") : null;
    }

    /** Stand-in only: runs a result on the main thread once the current call has returned. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    /** Stand-in only: the plain placeholder that a filled ad shows. */
    public static TextView placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFFFD54F);
        ad.setTextColor(Color.BLACK);
        return ad;
    }
}
