/*
 * Callback interfaces that the vendor wrappers call to report splash, interstitial and banner ad
 * events; the banner interface reports only a successful load.
 */
package com.brisato;

public class ADCallback {
    public interface SplashAdCallback {
        void onAdClick();
        void onAdDismissed();
        void onAdFailed(String error);
        void onAdPresent();
    }

    public interface InterstitialAdCallback {
        void onAdClosed();
        void onAdError(String error);
        void onAdLoaded();
    }

    public interface BannerAdCallback {
        void onAdLoaded();
    }
}
