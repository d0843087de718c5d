/*
 * Sets the contract each vendor wrapper implements. Callers init it with a context, request
 * splash, interstitial or banner ads that report back through ADCallback, and forward lifecycle
 * calls from the host. ADManager picks the subclass.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAdWrapper {
    public abstract void init(Context context);
    public abstract void requestSplashAd(Activity activity, ViewGroup container, ADCallback.SplashAdCallback callback);
    public abstract void requestInterstitialAd(Activity activity, ADCallback.InterstitialAdCallback callback);
    public abstract void requestBannerAd(Activity activity, ViewGroup container, ADCallback.BannerAdCallback callback);
    public abstract void onPause(Context context);
    public abstract void onStop(Context context);
    public abstract void onSplashDestroy(Context context);
    public abstract void onDestroy(Context context);

}
