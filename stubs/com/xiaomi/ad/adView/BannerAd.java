// Stand-in for the XiaoMi ad SDK's banner: showing puts an ad view in the container and reports it loaded.
package com.xiaomi.ad.adView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.common.pojo.AdEvent;

public final class BannerAd {
    public interface BannerListener {
        void onAdEvent(AdEvent event);
    }

    private final Context context;
    private final ViewGroup container;
    private final BannerListener listener;

    public BannerAd(Context context, ViewGroup container, BannerListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    public void show(String positionId) {
        Log.i("XiaoMiAd", "banner show " + positionId);
        container.addView(new View(context));
        listener.onAdEvent(new AdEvent(0));
    }
}
