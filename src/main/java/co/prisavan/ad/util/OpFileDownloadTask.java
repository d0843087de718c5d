package co.prisavan.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.json.OpFile;

import com.github.kevinsawicki.http.HttpRequest;

final class OpFileDownloadTask implements Runnable {
    final OpFile opFile;
    final Context context;

    OpFileDownloadTask(OpFile opFile, Context context) {
        this.opFile = opFile;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            LogUtil.info("====ResourceUtil====", "Op info not ready, start http request");

            ResourceUtil.downloading = true;
            HttpRequest socket = HttpRequest.get(opFile.op_file);
            String opFile = socket.body();
            if (socket.ok()) {
                LogUtil.info("====ResourceUtil====", "OpFile HttpRequest success:" + opFile);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                pref.edit().putInt("op_version", this.opFile.op_version).commit();
                pref.edit().putString("op_file_json", opFile).commit();
                LocalWeightStrategy.getInstance().load(context);
            } else LogUtil.error("====ResourceUtil====", "OpFile HttpRequest failed:" + opFile);
        } catch (HttpRequest.HttpRequestException e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        } catch (Exception e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        }
        ResourceUtil.downloading = false;

    }
}
