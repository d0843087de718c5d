/*
 * Maps Tencent SDK listeners onto ADCallback. Splash events pass through one to one. Interstitials
 * show themselves as soon as they are received and report only load or error, and banners report
 * only a load. init and the lifecycle hooks do nothing.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentAdWrapper extends BaseAdWrapper {
    private static final String TAG = "TencentAdWrapper";
    @Override
    public void init(Context context) {

    }

    @Override
    public void requestSplashAd(final Activity activity, ViewGroup container, final ADCallback.SplashAdCallback callback) {
        // Only the SplashAD constructor is called here, and countdown ticks from onADTick are
        // dropped.
        SplashAD ad = new SplashAD(activity, container, PmdasConfig.APP_ID, PmdasConfig.SPLASH_AD_POSITION_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                callback.onAdDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onAdFailed(adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                callback.onAdPresent();
            }

            @Override
            public void onADClicked() {
                callback.onAdClick();
            }

            @Override
            public void onADTick(long l) {

            }
        });
    }

    @Override
    public void requestInterstitialAd(Activity activity, final ADCallback.InterstitialAdCallback callback){
        final InterstitialAD iad = new InterstitialAD(activity, PmdasConfig.APP_ID, PmdasConfig.INTERSTITIAL_AD_POSITION_ID);
        // The listener is attached before loadAD starts the request. On receipt the ad is shown
        // first and onAdLoaded follows. Closing is not forwarded, so this wrapper never calls
        // onAdClosed.
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.show();
                callback.onAdLoaded();
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onAdError(adError.getErrorMsg());
            }
        });
        iad.loadAD();
    }

    @Override
    public void requestBannerAd(Activity activity, ViewGroup container, final ADCallback.BannerAdCallback callback) {
        BannerView banner = new BannerView(activity, ADSize.BANNER, PmdasConfig.APP_ID, PmdasConfig.BANNER_AD_POSITION_ID);
        banner.setRefresh(30);
        banner.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.w(TAG, "error: " + adError.getErrorMsg());
            }

            @Override
            public void onADReceiv() {
                callback.onAdLoaded();
            }
        });
        // The banner view joins the caller's container before loading, so it appears wherever that
        // container is attached.
        container.addView(banner);
        banner.loadAD();
    }

    /**
     * The SDK objects are not kept in fields, so none of the lifecycle hooks has anything to pause
     * or release.
     */
    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) { }

    @Override
    public void onDestroy(Context context) { }

    @Override
    public void onSplashDestroy(Context context) {

    }
}
