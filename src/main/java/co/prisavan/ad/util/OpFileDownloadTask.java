package co.prisavan.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.prisavan.ad.strategy.LocalWeightStrategy;
import co.prisavan.ad.json.OpFile;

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
            com.a.a.a.a socket = com.a.a.a.a.a(opFile.op_file);
            String opFile = socket.b();
            if (socket.a()) {
                LogUtil.info("====ResourceUtil====", "OpFile HttpRequest success:" + opFile);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                pref.edit().putInt("op_version", this.opFile.op_version).commit();
                pref.edit().putString("op_file_json", opFile).commit();
                LocalWeightStrategy.getInstance().load(context);
            } else LogUtil.error("====ResourceUtil====", "OpFile HttpRequest failed:" + opFile);
        } catch (com.a.a.a.a.c e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        } catch (Exception e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        }
        ResourceUtil.downloading = false;

    }
}
