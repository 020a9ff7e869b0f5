/*
 * Callback for session queries: matching SessionInfo records, or a result code on failure.
 */
package com.syratec.cti.verint.ris;

public interface QueryHandler {
	void onSuccess(boolean retryable, SessionInfo[] infoArray);
    void onFailed(boolean retryable, int resultCode, String resultDescription, String errorInfo);
}
