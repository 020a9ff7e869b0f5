/*
 * Each role pairs its stored numeric code with the entity type it belongs to. Proxy roles use
 * codes 1 to 5 and SBC roles use codes from 1000.
 */
package com.syratec.telecom.jsip;

public enum SipEntityRole {
	// proxies
	PROXY_STATION(1, SipEntityType.PROXY),
	PROXY_ITSP(2, SipEntityType.PROXY),
	PROXY_REGISTRATION(3, SipEntityType.PROXY),
	PROXY_DISPATCHER(4, SipEntityType.PROXY),
	PROXY_STATION_FVS(5, SipEntityType.PROXY),
	// SBC's
	SBC_REGISTRAR(1000, SipEntityType.SBC),
	SBC_INBOUND_CALLS(1001, SipEntityType.SBC),
	SBC_INBOUND_REGS(1002, SipEntityType.SBC),
	SBC_OUTBOUND_CALLS(1003, SipEntityType.SBC),
	SBC_OUTBOUND_DS_CALLS(1004, SipEntityType.SBC);
	
	private final int dbRole;
	private final SipEntityType entityType;
	
	private SipEntityRole(int dbRole, SipEntityType entityType) {
		this.dbRole = dbRole;
		this.entityType = entityType;
	}

	public int getDBRole() {
		return dbRole;
	}

	public SipEntityType getEntityType() {
		return entityType;
	}

	/**
	 * Scans values() in declaration order. An unknown code such as 6 or 999 returns null rather
	 * than throwing, so callers must check the result.
	 */
	public static SipEntityRole fromDBRole(int dbRole) {
		for (SipEntityRole t : values()) {
			if (t.getDBRole() == dbRole) {
				return t;
			}
		}
		return null;
	}
}
