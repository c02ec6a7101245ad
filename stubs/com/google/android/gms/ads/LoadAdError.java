// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network and
// no real ads. Results are posted to the main thread after the call returns.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
