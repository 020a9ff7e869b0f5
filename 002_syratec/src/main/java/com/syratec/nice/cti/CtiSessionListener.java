/*
 * Receives session lifecycle events: established, remote disconnect, failure, and per-package
 * subscribe and unsubscribe.
 */
package com.syratec.nice.cti;

import com.syratec.nice.imm.ImmPackage;

public interface CtiSessionListener {
	void onSessionEstablished();
	
	void onRemoteDisconnect();
	
	void onSessionFailed();

	void onSubscribe(ImmPackage immPackage);
	
	void onUnsubscribe(ImmPackage immPackage);
}
