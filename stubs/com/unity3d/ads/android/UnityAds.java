// Stand-in for Unity Ads: init fetches a video campaign (reported once the main thread is free),
// and show plays it through to the end.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    private static final String TAG = "UnityAds";
    public static final String REWARD_ITEM_KEY = "default";

    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        Log.i(TAG, "init " + gameId);
        listener = adsListener;
        fetched = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetched = true;
                listener.onFetchCompleted();
            }
        });
    }

    public static boolean canShow() {
        return fetched;
    }

    public static boolean show() {
        if (!fetched) {
            return false;
        }
        Log.i(TAG, "show");
        listener.onShow();
        listener.onVideoStarted();
        // Never skipped here; a real viewer may skip, reporting skipped true.
        listener.onVideoCompleted(REWARD_ITEM_KEY, false);
        listener.onHide();
        return true;
    }
}
