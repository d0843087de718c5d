// Stand-in for the Tencent ad SDK's banner view: loading receives an ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public final class BannerView extends View {
    private final String positionId;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String positionId) {
        super(activity);
        this.positionId = positionId;
    }

    public void setRefresh(int seconds) {
        Log.i("TencentAd", "banner refresh " + seconds + "s");
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports an ad at once; the real SDK may call onNoAD.
     */
    public void loadAD() {
        Log.i("TencentAd", "banner loadAD " + positionId);
        listener.onADReceiv();
    }
}
