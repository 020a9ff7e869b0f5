package com.syratec.telecom;

public interface AsyncOpResultListener {
	/**
	 * Notifies that current operation is completed.
	 */
	void onOperationCompleted();
}
