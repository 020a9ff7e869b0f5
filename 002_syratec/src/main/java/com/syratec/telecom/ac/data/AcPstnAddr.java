/*
 * Mutable trunk id and B-channel pair; both start at -1.
 */
package com.syratec.telecom.ac.data;

public class AcPstnAddr {
	public int trunkId = -1;
	public int bChannel = -1;

}
