/*
 * Holds immutable limits for extension length together with a minimum generated extension string,
 * and gives them value semantics, so two instances with the same three values are equal, hash
 * alike and print alike.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class DomainExtensionsSettings implements Serializable {
	private static String DEFAULT_MIN_GEN_EXT = "0000";
	public static int DEFAULT_MIN_EXT_LEN = 4;

	private final int minExtLen;
	private final int maxExtLen;
	private final String minGenExt;

	public DomainExtensionsSettings() {
		// Defaults give a length range of 4 to 6 and the minimum generated extension "0000", whose
		// length matches the default minimum.
		this(DEFAULT_MIN_EXT_LEN, 6, DEFAULT_MIN_GEN_EXT);
	}

	public DomainExtensionsSettings(int minExtLen, int maxExtLen, String minGenExt) {
		this.minExtLen = minExtLen;
		this.maxExtLen = maxExtLen;
		this.minGenExt = minGenExt;
	}

	public int getMinExtLen() {
		return minExtLen;
	}

	public int getMaxExtLen() {
		return maxExtLen;
	}

	public String getMinGenExt() {
		return minGenExt;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + maxExtLen;
		result = prime * result + minExtLen;
		result = prime * result + ((minGenExt == null) ? 0 : minGenExt.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance is never equal to a plain one even with
		// the same values; a null minGenExt only equals another null.
		if (getClass() != obj.getClass())
			return false;
		DomainExtensionsSettings other = (DomainExtensionsSettings) obj;
		if (maxExtLen != other.maxExtLen)
			return false;
		if (minExtLen != other.minExtLen)
			return false;
		if (minGenExt == null) {
			if (other.minGenExt != null)
				return false;
		} else if (!minGenExt.equals(other.minGenExt))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DomainExtensionsSettings [minExtLen=" + minExtLen + ", maxExtLen=" + maxExtLen + ", minGenExt="
				+ minGenExt + "]";
	}

}
