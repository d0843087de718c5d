/*
 * Wraps the Xiaomi SDK: init hands APP_ID to the SDK, and each request builds a fresh SDK ad
 * object whose listener events are translated into ADCallback calls. Interstitials show themselves
 * as soon as they load, and banners report only their load event. The lifecycle hooks are empty
 * because no ad object is kept between calls.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.AdSdk;
import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.adView.InterstitialAd;
import com.xiaomi.ad.adView.SplashAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public class XiaoMiADWrapper extends BaseAdWrapper {
    @Override
    public void init(Context context) {
        // PmdasConfig.init calls this after reading APP_ID, so the id is set before any request.
        AdSdk.initialize(context.getApplicationContext(), PmdasConfig.APP_ID);
    }

    @Override
    public void requestSplashAd(final Activity activity, ViewGroup container, final ADCallback.SplashAdCallback callback) {
        SplashAd splashAd = new SplashAd(
                activity,
                container,
                activity.getResources().getIdentifier("d", "drawable", activity.getPackageName()),
                new SplashAdListener() {
                    @Override
                    public void onAdPresent() {
                        callback.onAdPresent();
                    }

                    @Override
                    public void onAdClick() {
                        callback.onAdClick();
                    }

                    @Override
                    public void onAdDismissed() {
                        callback.onAdDismissed();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        callback.onAdFailed(reason);
                    }
                });

        splashAd.requestAd(PmdasConfig.SPLASH_AD_POSITION_ID);
    }

    @Override
    public void requestInterstitialAd(Activity activity, final ADCallback.InterstitialAdCallback callback){
        // The SDK object gets both the application context and the activity; it is final so the
        // listener can call show on it.
        final InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext(), activity);
        interstitialAd.requestAd(PmdasConfig.INTERSTITIAL_AD_POSITION_ID, new AdListener() {
            @Override
            public void onViewCreated(View view) {

            }

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                callback.onAdLoaded();
            }

            @Override
            public void onAdError(AdError adError) {
                // The error's name() becomes the message string passed to the callback.
                callback.onAdError(adError.name());
            }

            @Override
            public void onAdEvent(AdEvent event) {
                // Event types 1 and 2 end the interstitial ad.
                if (event.mType == 2 || event.mType == 1) {
                    callback.onAdClosed();
                }
            }
        });
    }

    @Override
    public void requestBannerAd(Activity activity, final ViewGroup container, final ADCallback.BannerAdCallback callback) {
        // Any event type other than 0 is ignored, so banner failures never reach the callback.
        BannerAd bannerAd = new BannerAd(activity.getApplicationContext(), container, new BannerAd.BannerListener() {
            @Override
            public void onAdEvent(AdEvent event) {
                // Event type 0: ad loaded.
                if (event.mType == 0) {
                    callback.onAdLoaded();
                }
            }
        });
        bannerAd.show(PmdasConfig.BANNER_AD_POSITION_ID);
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onSplashDestroy(Context context) {

    }
}
