// Stand-in for Google Mobile Ads' InterstitialAd: loaded once asked to load, opened when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "AdMob";

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always loads, calling onAdLoaded before returning; the real SDK loads over the network and
     * reports later.
     */
    public void loadAd(AdRequest request) {
        Log.i(TAG, "interstitial loadAd " + adUnitId);
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Log.i(TAG, "interstitial show " + adUnitId);
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
