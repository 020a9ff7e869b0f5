/*
 * The two kinds of SIP entity that SipEntityRole groups its roles under.
 */
package com.syratec.telecom.jsip;

public enum SipEntityType {
	PROXY,
	SBC
}
