/*
 * Read-only view of one session: PBX, device, employee, session and contact identifiers, plus
 * start and stop times.
 */
package com.syratec.cti.verint.ris;

import java.time.OffsetDateTime;

public interface SessionInfo {
	String getPbxId();
	String getDeviceDataSource();
	String getDeviceId();
	String getUltraId();
	String getEmployeeId();
	String getSessionId();
	String getContactId();

	OffsetDateTime getStartTime();
	OffsetDateTime getStopTime();
}
