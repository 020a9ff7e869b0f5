/*
 * Immutable record of a crash, carrying the numeric error code and the termination status as text;
 * ChromiumBrowser's render-gone adapter builds it.
 */
package com.syratec.scc.browser;

public class BrowserCrashEvent {
	private final int errorCode;
	private final String terminationStatus;

	public BrowserCrashEvent(int errorCode, String terminationStatus) {
		this.errorCode = errorCode;
		this.terminationStatus = terminationStatus;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getTerminationStatus() {
		return terminationStatus;
	}

	@Override
	public String toString() {
		return "BrowserCrashEvent [errorCode=" + errorCode + ", terminationStatus=" + terminationStatus + "]";
	}

}
