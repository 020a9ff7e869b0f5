package com.syratec.ivr.common;

/**
 * An error code set by the script itself (e.g. by a Hangup module returning to its caller), shown
 * with the text it was entered as.
 */
public class IvrModuleUserError implements IvrModuleError {

	private final int errorCode;
	private final String description;

	public IvrModuleUserError(int errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getDisplayName() {
		return String.valueOf(errorCode);
	}

	/**
	 * A script may use any system error code and any code from 0 up to SYSTEM_ERR's code.
	 */
	public static boolean isErrorCode(long errorCode) {
		// The range check runs before the cast so the cast never wraps: 4294967297 cast to int
		// would become 1 and be taken as valid.
		if (errorCode >= Integer.MIN_VALUE && errorCode <= Integer.MAX_VALUE
				&& IvrModuleSystemError.isValidErrorCode((int) errorCode)) {
			return true;
		}
		// Other values count only from 0 up to SYSTEM_ERR's code, both ends included; any other
		// negative fails.
		return errorCode >= 0 && errorCode <= IvrModuleSystemError.SYSTEM_ERR.getErrorCode();
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
