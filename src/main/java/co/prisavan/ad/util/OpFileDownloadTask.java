/*
 * Downloads the operations file named in an OpFile on ResourceUtil's pool. On a successful
 * response it saves the version number and raw body to default shared preferences, then reloads
 * LocalWeightStrategy. ResourceUtil.downloading is raised at the start and lowered at the end
 * whatever the outcome, so fetchConfig queues no second download meanwhile.
 */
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
            HttpRequest request = HttpRequest.get(opFile.op_file);
            // body() is read before the status check so the failure log can include what the
            // server returned.
            String opInfoJson = request.body();
            if (request.ok()) {
                LogUtil.info("====ResourceUtil====", "OpFile HttpRequest success:" + opInfoJson);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                pref.edit().putInt("op_version", opFile.op_version).commit();
                pref.edit().putString("op_file_json", opInfoJson).commit();
                LocalWeightStrategy.getInstance().load(context);
            } else LogUtil.error("====ResourceUtil====", "OpFile HttpRequest failed:" + opInfoJson);
        } catch (HttpRequest.HttpRequestException e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        } catch (Exception e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        }
        ResourceUtil.downloading = false;

    }
}
