package com.syratec.nice.cti;

public interface CtiNotificationListener {
	/**
	 * Called when a request to send notification was successfully processed
	 */
	void onNotificationSuccess();
	
	/**
	 * Called when a request to send a notification could not be processed.
	 */
	void onNotificationFailure();
}
