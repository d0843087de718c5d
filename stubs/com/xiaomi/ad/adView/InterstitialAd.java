// Stand-in for the XiaoMi ad SDK's interstitial: a request for a position loads an ad; one shown is
// then closed.
package com.xiaomi.ad.adView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context, Activity activity) {
    }

    public void requestAd(String positionId, AdListener adListener) {
        Log.i("XiaoMiAd", "interstitial requestAd " + positionId);
        listener = adListener;
        if (positionId == null || positionId.isEmpty()) {
            listener.onAdError(AdError.INVALID_POSITION_ID);
            return;
        }
        listener.onAdLoaded();
    }

    /**
     * Displays nothing; it only reports the ad closed, type 1, once the main thread is free.
     */
    public void show() {
        Log.i("XiaoMiAd", "interstitial show");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdEvent(new AdEvent(1));
            }
        });
    }
}
