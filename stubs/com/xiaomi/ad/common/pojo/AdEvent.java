// Stand-in for the XiaoMi ad SDK's event: type 0 an ad loaded, 1 an interstitial closed.
package com.xiaomi.ad.common.pojo;

public final class AdEvent {
    public final int mType;

    public AdEvent(int type) {
        mType = type;
    }
}
