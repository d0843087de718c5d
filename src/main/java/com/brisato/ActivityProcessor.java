/*
 * Runs ads for one host activity. The host forwards its lifecycle calls here, and they are passed
 * on to a vendor wrapper chosen from PmdasConfig. onCreate builds an overlay holding an ad
 * container and a hidden close button, then starts a timer whose ticks add the overlay to the
 * window and request a banner. A loaded banner reveals the close button, and a click removes the
 * overlay until the next tick. onStart requests an interstitial; in inner mode, closing it or
 * failing finishes the activity. PmdasConfig.init must run first, because the wrapper and the
 * timer period come from it.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityProcessor {
    private static final String TAG = "ActivityProcessor";
    private static final String[] IGNORE_CLASS_LIST = {
        "com.putaolab.ptsdk.activity.PTMainActivity"
    };

    private Activity mActivity;
    private BaseAdWrapper mAdWrapper;
    private boolean mInnerMode = false;
    private Handler mHandler;
    private WindowManager mWindowManager;
    private ImageView mCloseButton;
    private FrameLayout.LayoutParams mCloseButtonLayoutParams;
    private WindowManager.LayoutParams mWindowParams;
    private FrameLayout mBannerRootView;
    private FrameLayout mAdContainer;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * The wrapper is chosen only here, so the vendor in PmdasConfig at construction time stays
     * fixed for this processor.
     */
    public ActivityProcessor(Activity mActivity) {
        this.mActivity = mActivity;
        mAdWrapper = ADManager.createADWrapper();
    }

    public void onCreate(Bundle savedInstanceState) {
        init();
    }

    private void init(){
        // Handler() binds to the thread that calls onCreate, normally the UI thread, so window
        // changes posted through it run on that thread.
        mHandler = new Handler();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Add rootView to show ads when banner ad timer happens.
        mBannerRootView = new FrameLayout(mActivity);
        mAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams adContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBannerRootView.addView(mAdContainer, adContainerLayoutParams);
        // Add close button at right up corner.
        mCloseButton = new ImageView(mActivity);
        mCloseButton.setAlpha(0.5f);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBannerAd();
                hideCloseButton();
            }
        });
        mCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mCloseButton.setImageBitmap(Utils.getAssetBitmap(mActivity, "brisato/c.png"));
        // The close button is a fixed 100 by 100 pixel square pinned over the top right corner,
        // and it stays GONE until a banner reports a load.
        mCloseButtonLayoutParams = new FrameLayout.LayoutParams(100, 100);
        mCloseButtonLayoutParams.gravity = Gravity.TOP| Gravity.RIGHT;
        mBannerRootView.addView(mCloseButton, mCloseButtonLayoutParams);
        mCloseButton.setVisibility(View.GONE);

        // The overlay window wraps its content, is pinned to the top of the screen and is not
        // focusable, so key input keeps going to the activity.
        mWindowParams = new WindowManager.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGB_565);
        mWindowParams.gravity = Gravity.TOP;

        createBannerAd();
    }

    public void setInnerMode(boolean on) {
        this.mInnerMode = on;
    }

    public void onStart(){
        // In inner mode the interstitial ad is requested at once, otherwise after a delay.
        if (mInnerMode){
            requestInterstitialAd();
        }else {
            // The delay is 3000*3+1000 = 10000 ms. The runnable waits on mHandler, and onDestory
            // drops it if the activity goes away first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestInterstitialAd();
                }
            }, 3000*3+1000);
        }
    }

    public void onResume(){
    }

    public void onPause() {
        mAdWrapper.onPause(mActivity);
    }

    public void onStop(){
        mAdWrapper.onStop(mActivity);
    }

    /**
     * The handler is cleared first so that a pending interstitial request or a queued banner show
     * cannot run after teardown. Then the timer stops, the overlay is removed, and the wrapper is
     * released.
     */
    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
        destroyBannerAd();
        mAdWrapper.onDestroy(mActivity);
    }

    /**
     * Every onStart starts a fresh request. onAdLoaded is left empty because the wrappers display
     * the ad themselves before reporting it.
     */
    private void requestInterstitialAd(){
        mAdWrapper.requestInterstitialAd(mActivity, new ADCallback.InterstitialAdCallback() {
            @Override
            public void onAdClosed() {
                if (mInnerMode){
                    mActivity.finish();
                }
            }

            @Override
            public void onAdError(String error) {
                Log.w(TAG, "error: " + error);
                if (mInnerMode){
                    mActivity.finish();
                }
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    private void requestBannerAd(){
        mAdWrapper.requestBannerAd(mActivity, mAdContainer, new ADCallback.BannerAdCallback() {
            @Override
            public void onAdLoaded() {
                showCloseButton();
            }
        });
    }

    private void createBannerAd(){
        // Create timer.
        mTimer = new Timer();
        // The first tick comes after 20000 ms, then one every BANNER_AD_DURATION minutes; with the
        // default of 15 that is 15*60*1000 = 900000 ms.
        mTimer.scheduleAtFixedRate(new BannerAdTimerTask(), 20 * 1000, PmdasConfig.BANNER_AD_DURATION * 60 * 1000);
    }

    private void destroyBannerAd(){
        // A cancelled Timer takes no further tasks, so banners cannot restart on this processor.
        mTimer.cancel();
        hideBannerAd();
    }

    /**
     * TimerTask.run executes on the Timer's own thread, so the tick only posts showBannerAd to
     * mHandler instead of touching views.
     */
    private class BannerAdTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBannerAd();
                }
            });
        }
    }
    /**
     * isShown is true only while the overlay is attached and visible. A tick that comes after the
     * user closed the banner therefore adds the overlay again and requests a new one.
     */
    private void showBannerAd() {
        if (mInnerMode ||  mBannerRootView.isShown()){
            return;  // No banner ad in inner mode or while one is already shown.
        }
        mWindowManager.addView(mBannerRootView, mWindowParams);
        requestBannerAd();
    }

    private void showCloseButton(){
        mCloseButton.setVisibility(View.VISIBLE);
    }

    private void hideCloseButton(){
        mCloseButton.setVisibility(View.GONE);
    }

    /**
     * The guard avoids calling removeView for an overlay that is not currently in the window, for
     * example when destroy comes before the first tick.
     */
    private void hideBannerAd(){
        if (mBannerRootView.isShown()){
            mWindowManager.removeView(mBannerRootView);
        }
    }
}
