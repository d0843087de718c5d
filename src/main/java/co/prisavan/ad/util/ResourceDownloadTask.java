/*
 * Downloads one remote resource into the cache directory unless a cached copy exists and overwrite
 * is false. The body goes to a temporary file that is renamed to the cache path only after receive
 * finishes, so a partial download never sits under the cached name. Failures are logged, and any
 * existing cache file is left untouched.
 */
package co.prisavan.ad.util;

import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;

/**
 * 资源下载异步任务
 */
final class ResourceDownloadTask implements Runnable {
    final String url;
    final boolean overwrite;

    ResourceDownloadTask(String url, boolean overwrite) {
        this.url = url;
        this.overwrite = overwrite;
    }

    @Override
    public final void run() {
        //if url is empty,just return
        if (TextUtils.isEmpty(url)) return;

        //如果资源已经缓存则直接返回
        String localCachePath = ResourceUtil.getCachePath(url);
        File cache = new File(localCachePath);
        if (!overwrite && cache.exists()) return;

        //如果没有缓存，就下载到本地缓存中
        try {
            // The temp name is built the way getCachePath builds its name, plus a _tmp suffix; for
            // example, a/b/icon.png gives the encoded "icon" followed by "_tmp".
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String tmp = ResourceUtil.cacheDir + ResourceUtil.fileNameFor(fileName) + "_tmp";
            File ctmp = new File(tmp);
            HttpRequest request = HttpRequest.get(url);
            if (!request.ok()) {
                LogUtil.error("====ResourceUtil====", url + " request failed: " + request.code());
                return;
            }
            request.receive(ctmp);
            // renameTo reports failure by returning false rather than throwing, so a failed rename
            // is only logged.
            if (!ctmp.renameTo(cache)) LogUtil.error("====ResourceUtil====", tmp + " not renamed to " + localCachePath);
        } catch (HttpRequest.HttpRequestException e) {
            LogUtil.error("====ResourceUtil====", url + " request error: " + e.getMessage());
        } catch (Exception e) {
            LogUtil.error("====ResourceUtil====", e.getMessage());
        }

    }
}
