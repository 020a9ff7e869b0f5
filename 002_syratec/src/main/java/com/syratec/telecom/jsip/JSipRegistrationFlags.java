/*
 * Integer flag constants for registration settings; DISABLED is zero and the proxy options start
 * at 0x0010.
 */
package com.syratec.telecom.jsip;

public interface JSipRegistrationFlags {
	public static final int DISABLED = 0;
	public static final int USE_PROXY_TO_SEND_REGISTER = 0x0010;
	public static final int USE_PRIMARY_PROXY_AS_CONTACT = 0x0011;
	public static final int USE_BACKUP_PROXY_AS_CONTACT = 0x0012;
}
