// Stand-in for the Unity Ads banner SDK, an ad service that is not rebuilt here: no network and
// no real ads. A load is answered on the main thread after the call returns, with a plain
// placeholder.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Ignores the placement id and never reports a failure or a click; every load adds a plain "Ad"
 * view sized by the banner dimensions.
 */
public class BannerView extends RelativeLayout {
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the result arrives, so one set after this call still hears it. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            float dp = getResources().getDisplayMetrics().density;
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(0xFF80DEEA);
            ad.setTextColor(Color.BLACK);
            addView(ad, new LayoutParams((int) (size.width * dp), (int) (size.height * dp)));
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        });
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
