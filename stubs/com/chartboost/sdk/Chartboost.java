// Stand-in for the Chartboost SDK: it caches an interstitial when asked, shows it once the main thread
// is free if the delegate agrees then, and the back key closes the one on screen.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    public static final String DEFAULT_LOCATION = "Default";

    private static Chartboost shared;

    private ChartboostDelegate delegate;
    private boolean interstitialCached;
    private boolean moreAppsCached;
    private String showing;

    public static Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        Log.i(TAG, "onCreate " + appId);
        this.delegate = delegate;
        interstitialCached = false;
        showing = null;
    }

    public void startSession() {
        Log.i(TAG, "startSession");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    /**
     * Caching succeeds at once and calls didCacheInterstitial before returning, with no download,
     * while the SDK loads the ad over the network and reports later.
     */
    public void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            interstitialCached = true;
            delegate.didCacheInterstitial(location);
        }
    }

    public boolean hasCachedInterstitial() {
        return interstitialCached;
    }

    public void showInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialCached && delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
                    Log.i(TAG, "showInterstitial " + DEFAULT_LOCATION);
                    interstitialCached = false;
                    showing = DEFAULT_LOCATION;
                    delegate.didShowInterstitial(DEFAULT_LOCATION);
                }
            }
        });
    }

    public boolean onBackPressed() {
        if (showing == null) {
            return false;
        }
        String location = showing;
        Log.i(TAG, "back closes interstitial " + location);
        showing = null;
        delegate.didCloseInterstitial(location);
        delegate.didDismissInterstitial(location);
        return true;
    }

    public boolean hasCachedMoreApps() {
        return moreAppsCached;
    }

    public void cacheMoreApps() {
        if (delegate.shouldRequestMoreApps()) {
            moreAppsCached = true;
            delegate.didCacheMoreApps();
        }
    }
}
