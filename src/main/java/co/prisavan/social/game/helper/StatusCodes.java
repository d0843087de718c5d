/*
 * Turns Play services connection error codes and activity result codes into readable names for
 * logging. Any code not listed comes back as its decimal text.
 */
package co.prisavan.social.game.helper;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;

/**
 * 状态码的名称.
 *
 */
public final class StatusCodes {

	public static String serviceErrorToString(int errorCode) {
		switch (errorCode) {
		case ConnectionResult.SUCCESS:
			return "SUCCESS";
		case ConnectionResult.SERVICE_MISSING:
			return "SERVICE_MISSING";
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			return "SERVICE_VERSION_UPDATE_REQUIRED";
		case ConnectionResult.SERVICE_DISABLED:
			return "SERVICE_DISABLED";
		case ConnectionResult.SIGN_IN_REQUIRED:
			return "SIGN_IN_REQUIRED";
		case ConnectionResult.INVALID_ACCOUNT:
			return "INVALID_ACCOUNT";
		case ConnectionResult.RESOLUTION_REQUIRED:
			return "RESOLUTION_REQUIRED";
		case ConnectionResult.NETWORK_ERROR:
			return "NETWORK_ERROR";
		case ConnectionResult.INTERNAL_ERROR:
			return "INTERNAL_ERROR";
		case ConnectionResult.DEVELOPER_ERROR:
			return "DEVELOPER_ERROR";
		default:
			// Any code not matched by a case, for example 99, comes back as "99" instead of
			// failing.
			return String.valueOf(errorCode);
		}
	}

	public static String activityResultToString(int resultCode) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			return "RESULT_OK";
		case Activity.RESULT_CANCELED:
			return "RESULT_CANCELED";
		default:
			// Custom result codes such as RESULT_FIRST_USER fall through to here and print as
			// their number.
			return String.valueOf(resultCode);
		}
	}

}
