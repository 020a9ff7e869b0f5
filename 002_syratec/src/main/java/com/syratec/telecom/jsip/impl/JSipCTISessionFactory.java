package com.syratec.telecom.jsip.impl;

import com.syratec.nice.cti.CtiSession;
import com.syratec.nice.cti.CtiSessionException;
import com.syratec.nice.cti.CtiSessionFactory;
import com.syratec.nice.cti.CtiSessionListener;
import com.syratec.nice.imm.ImmPackage;
import com.syratec.telecom.jsip.SipEntityRole;

import java.util.EnumSet;

/**
 * Creates the CTI sessions of the SIP stack: each one a {@link JSipCTISession} over the given
 * {@link JSipImpl}, which invites the CTI host named by the create call's argument (host[:port])
 * with the timeouts, subscription expiries, session timer and proxy role given here.
 */
public class JSipCTISessionFactory implements CtiSessionFactory {

	private final JSipImpl jsip;
	private final int naTimeoutMs;
	private final int minSubscriptionExpires;
	private final int defaultSubscriptionExpires;
	private final int maxSubscriptionExpires;
	private final SessionTimer.Capabilities sessTimerCapabilities;
	private final SipEntityRole proxyType;

	/**
	 * The values are stored unchecked and are shared by every session this factory creates.
	 */
	public JSipCTISessionFactory(JSipImpl jsip, int naTimeoutMs, int minSubscriptionExpires,
			int defaultSubscriptionExpires, int maxSubscriptionExpires,
			SessionTimer.Capabilities sessTimerCapabilities, SipEntityRole proxyType) {
		this.jsip = jsip;
		this.naTimeoutMs = naTimeoutMs;
		this.minSubscriptionExpires = minSubscriptionExpires;
		this.defaultSubscriptionExpires = defaultSubscriptionExpires;
		this.maxSubscriptionExpires = maxSubscriptionExpires;
		this.sessTimerCapabilities = sessTimerCapabilities;
		this.proxyType = proxyType;
	}

	/**
	 * A disabled session, or an argument that is not the CTI host, is refused; so is a session
	 * that the stack cannot start.
	 */
	@Override
	public CtiSession create(String name, boolean enabled, CtiSessionListener sessionListener,
			EnumSet<ImmPackage> packages, Object arg) throws CtiSessionException {
		// Checked before the argument, so a disabled session is reported as disabled even when its
		// host is missing.
		if (!enabled)
			throw new CtiSessionException("CTI session " + name + " is disabled");
		// Null fails the instanceof test, so a null or empty host is refused with the argument
		// shown in the message.
		if (!(arg instanceof String) || ((String) arg).isEmpty())
			throw new CtiSessionException("CTI session " + name + ": no CTI host given (" + arg + ")");
		try {
			return new JSipCTISession(jsip, name, sessionListener, packages, (String) arg, naTimeoutMs,
					minSubscriptionExpires, defaultSubscriptionExpires, maxSubscriptionExpires,
					sessTimerCapabilities, proxyType);
		} catch (Exception e) {
			// Any failure of the session's constructor, checked or unchecked, is wrapped with its
			// cause.
			throw new CtiSessionException("CTI session " + name + " not started", e);
		}
	}
}
