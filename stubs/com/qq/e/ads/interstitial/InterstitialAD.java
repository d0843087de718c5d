// Stand-in for the Tencent ad SDK's interstitial: loading receives an ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAD {
    private final String positionId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String positionId) {
        this.positionId = positionId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Log.i("TencentAd", "interstitial loadAD " + positionId);
        listener.onADReceive();
    }

    /**
     * Only logs here; the real SDK displays the received ad.
     */
    public void show() {
        Log.i("TencentAd", "interstitial show " + positionId);
    }
}
