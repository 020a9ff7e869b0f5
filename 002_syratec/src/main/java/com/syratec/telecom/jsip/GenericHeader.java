/*
 * JAIN SIP extension header with parameters whose raw body text can be read and replaced.
 */
package com.syratec.telecom.jsip;

import javax.sip.header.ExtensionHeader;
import javax.sip.header.Parameters;

public interface GenericHeader extends ExtensionHeader, Parameters {
	public String getBody();
	public void setBody(String body);
}
