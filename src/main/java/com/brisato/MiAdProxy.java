/*
 * Shows one Xiaomi banner in its own top-of-screen window, apart from the wrapper classes. init
 * stores the activity and initializes the SDK; showBanner and hideBanner run their work on that
 * activity's UI thread. The window exists only while mAdContainer is non-null, so a second show is
 * ignored, and hide tears everything down for the next show to rebuild. init must run before show
 * or hide, since both use the stored activity.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.ad.AdSdk;
import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.common.pojo.AdEvent;

public class MiAdProxy {
    private static final String APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String BANNER_AD_ID = "YOUR_XIAOMI_BANNER_AD_ID";
    /**
     * All state is static and shared by every caller; the stored activity supplies the UI thread,
     * the window service and the view context.
     */
    private static Activity mActivity;
    private static WindowManager mWindowManager;
    private static FrameLayout mAdContainer;

    public static void init(Activity activity) {
        mActivity = activity;
        // The SDK is initialized on the UI thread with the application context and the APP_ID
        // constant of this class, not the one in PmdasConfig.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.initialize(mActivity.getApplicationContext(), APP_ID);
            }
        });
    }

    public static void showBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerPri();
            }
        });
    }

    public static void hideBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBannerPri();
            }
        });
    }

    private static void showBannerPri() {
        if (mAdContainer == null) {
            mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

            // Add banner ad container.
            mAdContainer = new FrameLayout(mActivity);
            // Add close button at right up corner.
            final ImageView closeButton = new ImageView(mActivity);
            closeButton.setAlpha(0.5f);
            // Clicking close goes through hideBanner, which removes the window and clears
            // mAdContainer.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBanner();
                }
            });
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setImageBitmap(Utils.getAssetBitmap(mActivity, "brisato/c.png"));
            FrameLayout.LayoutParams closeButtonLayoutParams = new FrameLayout.LayoutParams(100, 100);
            closeButtonLayoutParams.gravity = Gravity.TOP| Gravity.RIGHT;
            mAdContainer.addView(closeButton, closeButtonLayoutParams);
            closeButton.setVisibility(View.GONE);

            // Show ad container in window.
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.RGB_565);
            windowParams.gravity = Gravity.TOP;
            // The window is added before the ad is requested; the close button becomes visible
            // only when the listener sees the load event.
            mWindowManager.addView(mAdContainer, windowParams);

            // Show ad.
            BannerAd bannerAd = new BannerAd(mActivity.getApplicationContext(), mAdContainer, new BannerAd.BannerListener() {
                @Override
                public void onAdEvent(AdEvent event) {
                    // Event type 0: ad loaded.
                    if (event.mType == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            bannerAd.show(BANNER_AD_ID);
        }
    }

    private static void hideBannerPri() {
        if (mAdContainer != null) {
            // Clearing the field after removal lets the next showBannerPri build a fresh
            // container, close button and BannerAd.
            mWindowManager.removeView(mAdContainer);
            mAdContainer = null;
        }
    }
}
