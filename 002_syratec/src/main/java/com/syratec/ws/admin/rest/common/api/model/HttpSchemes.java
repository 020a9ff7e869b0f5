/*
 * Names the two HTTP URI schemes; each keeps its lowercase scheme string, returned by toString and
 * getSchemeName, while is() compares case-insensitively and gives false for null.
 */
package com.syratec.ws.admin.rest.common.api.model;

import org.apache.commons.lang.StringUtils;

public enum HttpSchemes {
	HTTP("http"), HTTPS("https");

	private final String schemeName;

	private HttpSchemes(String schemeName) {
		this.schemeName = schemeName;
	}

	public boolean is(String candidateName) {
		return StringUtils.equalsIgnoreCase(candidateName, schemeName);
	}

	@Override
	public String toString() {
		return schemeName;
	}

	public String getSchemeName() {
		return schemeName;
	}
}
