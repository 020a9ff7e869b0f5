/*
 * Holds channel flag constants; only DISABLED, value 0, is defined.
 */
package com.syratec.telecom;

public final class ChannelFlags {

	public static int DISABLED = 0;

}
