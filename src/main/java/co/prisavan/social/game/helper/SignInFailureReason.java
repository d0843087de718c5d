/*
 * Records why sign-in failed: a service error code and, optionally, the result code of a returned
 * activity, where -100 means none was supplied.
 */
package co.prisavan.social.game.helper;

public final class SignInFailureReason {
	public static final int NO_ACTIVITY_RESULT_CODE = -100;
	int serviceErrorCode = 0;
	int activityResultCode = NO_ACTIVITY_RESULT_CODE;

	public SignInFailureReason(int serviceErrorCode) {
		this(serviceErrorCode, NO_ACTIVITY_RESULT_CODE);
	}

	public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
		this.serviceErrorCode = serviceErrorCode;
		this.activityResultCode = activityResultCode;
	}

	/**
	 * Omits the activity part when it is -100, giving "SignInFailureReason(serviceErrorCode:X)"
	 * rather than "...,activityResultCode:Y)", where StatusCodes turns each code into text.
	 */
	public final String toString() {
		return "SignInFailureReason(serviceErrorCode:" + StatusCodes.serviceErrorToString(this.serviceErrorCode)
				+ (this.activityResultCode == NO_ACTIVITY_RESULT_CODE ? ")" : ",activityResultCode:"
						+ StatusCodes.activityResultToString(this.activityResultCode) + ")");
	}

}
