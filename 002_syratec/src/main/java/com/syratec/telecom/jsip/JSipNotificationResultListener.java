/*
 * Callback that reports whether a notification succeeded, together with its JSipNotificationData.
 */
package com.syratec.telecom.jsip;

public interface JSipNotificationResultListener {
	void onResult(boolean succeed, JSipNotificationData data);
}
