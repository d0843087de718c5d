// Stand-in for the XiaoMi ad SDK's splash ad: a request presents the ad.
package com.xiaomi.ad.adView;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.xiaomi.ad.SplashAdListener;

public final class SplashAd {
    private final SplashAdListener listener;

    public SplashAd(Activity activity, ViewGroup container, int defaultSplashResId, SplashAdListener listener) {
        this.listener = listener;
    }

    public void requestAd(String positionId) {
        Log.i("XiaoMiAd", "splash requestAd " + positionId);
        // Presents at once, unlike the SDK, which loads first and may fail.
        listener.onAdPresent();
    }
}
