// Stand-in for Google Mobile Ads' AdView: a plain view that has an ad whenever it is asked to load one.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdMob";

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adSize + " " + adUnitId);
        if (listener != null) {
            // Loads at once here; the real one loads asynchronously.
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        Log.i(TAG, "destroy " + adSize + " " + adUnitId);
    }
}
