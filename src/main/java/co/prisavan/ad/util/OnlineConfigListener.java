/*
 * Receives Umeng's callback when new online parameters arrive, logs the payload and reruns
 * OnlineConfigUtil.fetchConfig with the stored context. A null payload produces only the log line.
 */
package co.prisavan.ad.util;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

final class OnlineConfigListener implements UmengOnlineConfigureListener {
    final Context context;

    OnlineConfigListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDataReceived(JSONObject data) {
        LogUtil.info("UmengParamUtils", "onDataReceived, new data: " + (data == null ? "null" : data.toString()));

        if (data != null) OnlineConfigUtil.fetchConfig(context);
    }
}
