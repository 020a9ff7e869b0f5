/*
 * Control and media network settings, written through package-private fields by
 * ACBoardParams.setIpConfig. In the single-address case both sides hold the same values.
 */
package com.syratec.telecom.ac.data;

import java.net.InetAddress;

public class MultipleIP {

	boolean isMultipleIP = false;
	InetAddress controlIP = null;
	String controlGw = null;
	String controlNetMask = null;

	InetAddress mediaIP = null;
	String mediaGw = null;
	String mediaNetMask = null;
	
	
	@Override
	public String toString()
	{
		// Dereferences controlIP, so toString and getControlIp throw NullPointerException until it
		// is set. The media part is printed only in the multi-address case.
		final String baseConfig = "IP:" + controlIP.getHostAddress() + "/NetMask:" + controlNetMask + "/GW:" + controlGw;
		if (isMultipleIP)
			return "Control: " + baseConfig + ", Media: IP:" + mediaIP.getHostAddress() + "/netMask:" + mediaNetMask + "/GW:" + mediaGw;
		return baseConfig;

	}

	public String getControlIp() {	
		return controlIP.getHostAddress();
	}

	public String getMediaIp() {
		return mediaIP.getHostAddress();
	}

	public String getControlNetMask() {
		return controlNetMask;
	}
	
	public String getMediaNetMask() {
		return mediaNetMask;
	}

	public String getControlGw() {
		return controlGw;
	}

	public String getMediaGw() {
		return mediaGw;
	}
	
	public boolean isMultipleIP() {
		return isMultipleIP;
	}
}
