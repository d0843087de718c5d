/*
 * Forwards messages to android.util.Log under one fixed tag, putting the caller's tag in front of
 * the text. Setting enabled to false silences every method.
 */
package co.prisavan.ad.util;

import android.util.Log;

/**
 * Log输出工具类
 */
public abstract class LogUtil {

    private static final String TAG = "====AdPlugin====";

    /**
     * 设置是否输出日志
     */
    public static boolean enabled = true;

    /**
     * Unlike the other methods, adds no caller tag to the message.
     */
    public static void info(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(TAG, tag + ": " + msg);
    }
}
