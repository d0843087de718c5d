package co.prisavan.social.game.helper;

public final class SignInFailureReason {
	public static final int NO_ACTIVITY_RESULT_CODE = -100;
	int serviceErrorCode = 0;
	int activityResultCode = -100;

	public SignInFailureReason(int serviceErrorCode) {
		this(serviceErrorCode, -100);
	}

	public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
		this.serviceErrorCode = serviceErrorCode;
		this.activityResultCode = activityResultCode;
	}

	public final String toString() {
		return "SignInFailureReason(serviceErrorCode:" + StatusCodes.serviceErrorToString(this.serviceErrorCode)
				+ (this.activityResultCode == -100 ? ")" : new StringBuilder(",activityResultCode:")
						.append(StatusCodes.activityResultToString(this.activityResultCode)).append(")")
						.toString());
	}

}
