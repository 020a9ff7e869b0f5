/*
 * Callback for a request's outcome; failures also carry a code, description and error detail.
 */
package com.syratec.cti.verint.ris;

public interface ResponseHandler {
	void onSuccess(boolean retryable);
    void onFailed(boolean retryable, int resultCode, String resultDescription, String errorInfo);
}
