package co.prisavan.ad.stat;

import co.prisavan.ad.util.LogUtil;
import co.prisavan.ad.util.OnlineConfigUtil;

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
            com.a.a.a.a socket = com.a.a.a.a.b(OnlineConfigUtil.opFile.op_stat)
                    .a(params);
            if (!socket.a()) LogUtil.info("OpStatistic", "upload stat data failed!");
            else LogUtil.info("OpStatistic", "upload stat data successful!");
        } catch (com.a.a.a.a.c e) {
            LogUtil.error("OpStatistic", e.getMessage());
        }

    }
}
