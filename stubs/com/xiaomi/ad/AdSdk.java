// Stand-in for the XiaoMi ad SDK's entry point.
package com.xiaomi.ad;

import android.content.Context;
import android.util.Log;

public final class AdSdk {
    public static void initialize(Context context, String appId) {
        Log.i("XiaoMiAd", "initialize " + appId);
    }
}
