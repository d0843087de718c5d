/*
 * Wraps the YouMi SDK through the imported AdManager, SpotManager and BannerManager singletons. A
 * splash takes two steps: requestSpot first, then showSplash into the caller's container once that
 * request succeeds. An interstitial is shown three seconds after the call, and its show, failure
 * and close are reported. Banner requests do nothing, and the lifecycle hooks forward to the
 * singletons.
 */
package com.brisato;

import abc.abc.abc.AdManager;
import abc.abc.abc.nm.bn.BannerManager;
import abc.abc.abc.nm.sp.SplashViewSettings;
import abc.abc.abc.nm.sp.SpotListener;
import abc.abc.abc.nm.sp.SpotManager;
import abc.abc.abc.nm.sp.SpotRequestListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

public class YouMiAdWrapper extends BaseAdWrapper {
    private static final String TAG = "YouMiAdWrapper";

    @Override
    public void init(Context context) {
        // The credentials come from PmdasConfig.init, and mDebug is true because the config file
        // never sets it.
        AdManager.getInstance(context).init(PmdasConfig.APP_ID, PmdasConfig.APP_SECRET, PmdasConfig.mDebug);
    }

    @Override
    public void requestSplashAd(final Activity activity, final ViewGroup container, final ADCallback.SplashAdCallback callback) {
        SpotManager.getInstance(activity).requestSpot(new SpotRequestListener() {
            @Override
            public void onRequestSuccess() {
                Log.i(TAG, "init onRequestSuccess");
                //初始化布局参数
                SplashViewSettings splashViewSettings = new SplashViewSettings();
                try {
                    // The target activity is loaded by name; with the default empty name
                    // Class.forName throws, the trace is printed and the settings go on without a
                    // target class.
                    Class targetClass = Class.forName(PmdasConfig.ORGINAL_MAIN_ACITIVTY);
                    splashViewSettings.setTargetClass(targetClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // 展示失败时不自动跳转主界面
                splashViewSettings.setAutoJumpToTargetWhenShowFailed(false);
                // 设置自定义的开屏窗口
                splashViewSettings.setSplashViewContainer(container);
                //调用show展示开屏广告
                SpotManager.getInstance(activity).showSplash(activity, splashViewSettings, new SpotListener() {
                    @Override
                    public void onShowSuccess() {
                        callback.onAdPresent();
                    }

                    @Override
                    public void onShowFailed(int errorCode) {
                        callback.onAdFailed("Youmi error code: " + errorCode);
                    }

                    // Closing the splash is not forwarded, so this wrapper never calls
                    // onAdDismissed.
                    @Override
                    public void onSpotClosed() {

                    }

                    @Override
                    public void onSpotClicked(boolean isWebPage) {
                        callback.onAdClick();
                    }
                });
            }

            @Override
            public void onRequestFailed(int errorCode) {

                Log.w(TAG, "init onRequestFailed: " + errorCode);
                // A failed request reports onAdFailed with the error code and never reaches
                // showSplash.
                callback.onAdFailed("init onRequestFailed: " + errorCode);
            }
        });
    }

    @Override
    public void requestInterstitialAd(final Activity activity, final ADCallback.InterstitialAdCallback callback){
        // new Handler() binds to the calling thread's Looper, so the call must come from a thread
        // that has one, such as the UI thread. From ActivityProcessor outside inner mode, the ad
        // shows about 10 + 3 = 13 s after onStart.
        final Runnable showTask = new Runnable() {
            @Override
            public void run() {
                // Image type 1 for landscape, 2 for portrait.
                SpotManager.getInstance(activity).setImageType(PmdasConfig.ORIENTATION_LANDSCAP ? 1 : 2);
                SpotManager.getInstance(activity).setAnimationType(1);
                SpotManager.getInstance(activity).showSpot(activity, new SpotListener() {
                    @Override
                    public void onShowSuccess() {
                        // A successful show is reported as onAdLoaded, since the ad is already on
                        // screen at that point.
                        callback.onAdLoaded();
                    }

                    @Override
                    public void onShowFailed(int i) {
                        callback.onAdError("YouMi interstitialAd error: " + i);
                    }

                    @Override
                    public void onSpotClosed() {
                        callback.onAdClosed();
                    }

                    @Override
                    public void onSpotClicked(boolean b) {
                    }
                });
            }
        };

        // 延迟3秒展示全插屏.
        new Handler().postDelayed(showTask, 3 * 1000);
    }

    /**
     * No banner is created and the callback never fires, so ActivityProcessor's close button stays
     * hidden for this vendor.
     */
    @Override
    public void requestBannerAd(final Activity activity, ViewGroup container, final ADCallback.BannerAdCallback callback) {
    }

    @Override
    public void onPause(Context context) {
        SpotManager.getInstance(context).onPause();
    }

    @Override
    public void onStop(Context context) {
        SpotManager.getInstance(context).onStop();
    }

    @Override
    public void onDestroy(Context context) {
        // Banner and spot resources are released first, and onAppExit comes last.
        BannerManager.getInstance(context).onDestroy();

        SpotManager.getInstance(context).onDestroy();
        SpotManager.getInstance(context).onAppExit();
    }

    @Override
    public void onSplashDestroy(Context context) {
        // Only the spot resources are released here; the banner manager and the app-exit call are
        // left to onDestroy.
        SpotManager.getInstance(context).onDestroy();
    }
}
