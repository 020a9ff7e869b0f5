/*
 * Names and limits shared by the provider: header names, servlet context attribute keys and a
 * failure window.
 */
package com.syratec.ws.provider.v2;

public class WsProviderConstants {

	public final static String TEST_MODE_PROPERTY           = "five9.ws.provide.testMode";
	public static final String TARGET_DOMAIN_HEADER         = "five9-target-domain";
	public static final String FORWARDED_TO_HEADER          = "five9-forwarded-to";

	public static final String RESPONSE_SENDER_ATTR         = "responseSender";

	/**
	 * Passed to isFailedInMillis when deciding whether to skip a backend; 60000 ms is 60 s.
	 */
	public static final long TRY_FAILED_AFTER               = 60000L;
	public final static String REAL_IP_HEADER_ATTR          = "realIpHeader";

	private WsProviderConstants() {
	}
}
