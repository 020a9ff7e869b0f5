/*
 * Holds a host's provider name, URL and domain, all fixed at construction. A flag for whether the
 * host is dedicated to that domain can be changed later.
 */
package com.syratec.ws.provider.v2;

import java.net.URL;

public class WsHost {
	
	private final String providerName;
	private final URL URL;
	private final String domain;
	private boolean isDedicatedForDomain;
	
	public WsHost(String providerName, URL URL, String domain) {
		// The three-argument form leaves the host not dedicated to its domain.
		this(providerName, URL, domain, false);
	}
	
	public WsHost(String providerName, URL URL, String domain, boolean dedicatedForDomain) {
		this.providerName = providerName;
		this.URL = URL;
		this.domain = domain;
		this.isDedicatedForDomain = dedicatedForDomain;
	}

	public String getProviderName() {
		return providerName;
	}

	public URL getURL() {
		return URL;
	}

	public String getDomain() {
		return domain;
	}

	public boolean isDedicatedForDomain() {
		return isDedicatedForDomain;
	}

	public void setDedicatedForDomain(boolean dedicatedForDomain) {
		this.isDedicatedForDomain = dedicatedForDomain;
	}
	
	@Override
	public String toString() {
		// Lists all four fields in declaration order, for logs.
		return String.format("providerName = %s, URL = %s, domain = %s, "
				+ "isDedicatedForDomain = %b",
				providerName, URL, domain, isDedicatedForDomain);
	}
	
	
}
