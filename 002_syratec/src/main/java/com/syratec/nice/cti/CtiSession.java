/*
 * Session that sends event notifications per media package and can be terminated.
 */
package com.syratec.nice.cti;

import com.syratec.nice.imm.ImmPackage;

public interface CtiSession {

	void sendNotification(String evt, ImmPackage mediaType, CtiNotificationListener listener);
	
	void terminate();
}
