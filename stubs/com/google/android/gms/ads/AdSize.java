// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network and
// no real ads. Results are posted to the main thread after the call returns.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
