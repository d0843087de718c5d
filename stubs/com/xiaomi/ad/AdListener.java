// Stand-in for the XiaoMi ad SDK's interstitial listener.
package com.xiaomi.ad;

import android.view.View;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public interface AdListener {
    void onViewCreated(View view);

    void onAdLoaded();

    void onAdError(AdError error);

    void onAdEvent(AdEvent event);
}
