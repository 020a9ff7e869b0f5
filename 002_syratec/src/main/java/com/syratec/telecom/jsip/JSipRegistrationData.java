/*
 * Immutable value that holds one registration's settings. It implements JSipRegistrationFlags only
 * so that the flag constants are in scope by simple name. The boxed id, expires and providerId
 * fields may be null, whereas flags is a primitive long and always holds a value.
 */
package com.syratec.telecom.jsip;

public class JSipRegistrationData implements JSipRegistrationFlags {
	public final Long id;
	public final String name;
	/**
	 * Holds JSipRegistrationFlags values, which are int constants widened to long here.
	 */
	public final long flags;
	public final String aor;
	public final String registrar;
	public final String login;
	public final String password;
	public final Integer expires;
	public final String primaryContact;
	public final String backupContact;
	public final Long providerId;
	
	public JSipRegistrationData(Long id, String name, long flags, String aor, String registrar,
			String login, String password, Integer expires,  String primaryContact, String backupContact, Long providerId) {
		this.id = id;
		this.name = name;
		this.flags = flags;
		this.aor = aor;
		this.registrar = registrar;
		this.login = login;
		this.password = password;
		this.expires = expires;
		this.primaryContact = primaryContact;
		this.backupContact = backupContact;
		this.providerId = providerId;
	}
}
