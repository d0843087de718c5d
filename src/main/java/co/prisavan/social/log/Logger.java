/*
 * Writes error messages to the Android log under one fixed tag, prefixed by the caller's tag.
 */
package co.prisavan.social.log;

import android.util.Log;

/**
 * Logger执行打印日志功能.
 *
 */
public abstract class Logger {
	private static final String TAG = "go.play";

	public static boolean debugEnabled = true;

	public static void logError(String tag, String message) {
		// The public flag switches all error logging on or off globally; it defaults to true.
		if (debugEnabled) {
			Log.e(TAG, tag + ": " + message);
		}
	}
}
