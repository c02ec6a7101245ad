// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no network and
// no real ads. Results are posted to the main thread after the call returns.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
