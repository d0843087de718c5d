/*
 * Manages a per-device cache folder on external storage and a shared three-thread pool for
 * downloads. init builds cacheDir from the Android ID and must run first, since every cache path
 * is cacheDir plus an encoded file name. cleanAndCacheResources deletes files older than 40 days
 * and queues downloads for the icons listed in the operations info. The op file itself is
 * downloaded on the same pool through OpFileDownloadTask.
 */
package co.prisavan.ad.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import co.prisavan.ad.json.OpFile;
import co.prisavan.ad.json.OpInfo;
import co.prisavan.ad.json.op.App;
import co.prisavan.ad.json.op.PushContent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资源工具类
 */
public abstract class ResourceUtil {

    private static final String TAG = "====ResourceUtil====";
    public static String cacheDir;

    public static boolean downloading = false;

    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Joins the decimal values of the name's bytes in the platform charset; for example, "ab"
     * gives "9798".
     */
    public static String encodeName(String name) {
        StringBuffer buffer = new StringBuffer();
        for (byte v : name.getBytes()) {
            buffer.append(v);
        }
        return buffer.toString();
    }

    /**
     * 获取资源在本地缓存中的路径
     */
    public static String getCachePath(String resource) {
        // Keeps the text after the last slash and drops everything from its first dot, so
        // a/b/icon.v2.png maps to cacheDir plus encodeName("icon").
        String fileName = resource.substring(resource.lastIndexOf("/") + 1);
        return cacheDir + fileNameFor(fileName);
    }

    /**
     * 从url中提取文件名
     */
    static String fileNameFor(String resource) {
        int dot = resource.indexOf(".");
        return encodeName(dot < 0 ? resource : resource.substring(0, dot));
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // cacheDir ends with a separator, so callers append file names to it directly.
        cacheDir = Environment.getExternalStorageDirectory() + File.separator + "." + id + File.separator;
        File cacheDirFile = new File(cacheDir);

        //如果缓存目录不存在，创建目录
        if (!cacheDirFile.exists()) cacheDirFile.mkdirs();
    }

    public static void downloadOpFile(Context context, OpFile opFile) {
        executor.submit(new OpFileDownloadTask(opFile, context));
    }

    /**
     * 清理过期的缓存文件,并根据运营配置缓存资源
     *
     */
    public static void cleanAndCacheResources(OpInfo opInfo) {

        //============清理无用资源===========
        File cacheDirFile = new File(cacheDir);
        File[] files = cacheDirFile.listFiles(new ExpiredFileFilter());
        // listFiles returns null when the directory is missing or unreadable, hence the check.
        if (files != null) for (File file : files) {
            LogUtil.info(TAG, file.getName() + "  will be deleted, last modified at " + new SimpleDateFormat("MM/dd/yyyy").format(new Date(file.lastModified())));
            file.delete();
        }

        //============缓存资源===========
        if (opInfo.push != null) {
            // Only icons are cached. The downloads run on the pool, so this method returns before
            // they finish.
            for (PushContent content : opInfo.push.contents) {
                download(content.getIcon());
            }
        }

        // Unlike push, opInfo.more has no null check, so the op info passed in must include it.
        for (App ad : opInfo.more) {
            download(ad.getIcon());
        }
    }

    /**
     * 丛Url下载资源，并缓存到本地
     */
    public static void downloadAsync(String url, boolean force) {
        executor.submit(new ResourceDownloadTask(url, force));
    }

    public static boolean isPlayMarkerPresent() {
        File markerFile = new File(Environment.getExternalStorageDirectory() + File.separator + "cos.play");
        return markerFile.exists();
    }

    /**
     * 下载资源
     */
    public static void download(String url) {
        downloadAsync(url, false);
    }

}
