/*
 * Builds a form of four event fields for each reported ad action and hands it to a shared
 * three-thread pool, where a StatUploadTask posts it. Nothing is queued while the configured stat
 * URL is empty.
 */
package co.prisavan.ad.stat;

import android.text.TextUtils;

import co.prisavan.ad.util.OnlineConfigUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理联动广告统计信息
 */
public final class StatReporter implements StatSink {

    private static final String TAG = "OpStatistic";

    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * {@inheritDoc}
     */
    @Override
    public final void report(int marketId, String action, String id, String fromId) {
        // Reads OnlineConfigUtil.opFile directly, so fetchConfig must have parsed an op file
        // before any report.
        if (TextUtils.isEmpty(OnlineConfigUtil.opFile.op_stat)) return;
        Map params = new HashMap();
        params.put("marketId", String.valueOf(marketId));
        params.put("action", action);
        params.put("id", id);
        params.put("fromId", fromId);
        executor.submit(new StatUploadTask(this, params));
    }

}
