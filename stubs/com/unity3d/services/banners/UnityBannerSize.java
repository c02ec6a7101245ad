// Stand-in for the Unity Ads banner SDK, an ad service that is not rebuilt here: no network and
// no real ads. A load is answered on the main thread after the call returns, with a plain
// placeholder.
package com.unity3d.services.banners;

/**
 * Unlike the SDK class, this has no width or height getters.
 */
public class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
