// Stand-in for the Tencent ad SDK's splash ad: made, it presents the ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public final class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, String appId, String positionId, SplashADListener listener) {
        Log.i("TencentAd", "splash " + positionId);
        listener.onADPresent();
    }
}
