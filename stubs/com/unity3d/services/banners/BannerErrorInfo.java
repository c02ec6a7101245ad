// Stand-in for the Unity Ads banner SDK, an ad service that is not rebuilt here: no network and
// no real ads. A load is answered on the main thread after the call returns, with a plain
// placeholder.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
