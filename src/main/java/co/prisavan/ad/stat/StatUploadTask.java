/*
 * Runs on StatReporter's pool and posts one event's fields as a form to the stat URL from the op
 * config. It logs success, a non-OK status or a request exception.
 */
package co.prisavan.ad.stat;

import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

final class StatUploadTask implements Runnable {
    final StatReporter reporter;
    final Map params;

    StatUploadTask(StatReporter reporter, Map params) {
        this.reporter = reporter;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            // The URL is read again at run time, so a config refresh after report() changes where
            // this event goes.
            HttpRequest request = HttpRequest.post(OnlineConfigUtil.opFile.op_stat)
                    .form(params);
            if (!request.ok()) LogUtil.info("OpStatistic", "upload stat data failed!");
            else LogUtil.info("OpStatistic", "upload stat data successful!");
        } catch (HttpRequest.HttpRequestException e) {
            LogUtil.error("OpStatistic", e.getMessage());
        }

    }
}
