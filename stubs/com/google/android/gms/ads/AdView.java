// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network and
// no real ads. Results are posted to the main thread after the call returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** No unit is looked up here: every load fills the same placeholder, or fails. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the result arrives, so one set after this call still hears it. */
    public void loadAd(AdRequest request) {
        // The SDK throws when the ad size or unit id is not set before loadAd; this checks
        // neither, and a fill reaches no listener callback.
        LoadAdError error = MobileAds.loadError();
        MobileAds.post(() -> {
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            float dp = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(MobileAds.placeholder(getContext()), new LayoutParams((int) (adSize.width * dp), (int) (adSize.height * dp)));
        });
    }
}
