/*
 * Immutable, serializable snapshot of one conference channel's name and resource counts, set once
 * by the constructor and read through getters.
 */
package com.syratec.telecom.interfaces;

import java.io.Serializable;

public class ConferenceChannelInfo implements Serializable {
	private final String name;
	private final int availableResourceCount;
	private final int resourceCount;
	/**
	 * Peak resource usage as the caller reports it; the constructor does not check it against
	 * resourceCount or availableResourceCount.
	 */
	private final int maxResourceUsed;
	/**
	 * @param name
	 * @param availableResCount
	 * @param resCount
	 * @param maxUsed
	 */
	public ConferenceChannelInfo (String name, int availableResCount, int  resCount, int maxUsed) {
		this.name = name;
		this.availableResourceCount = availableResCount;
		this.resourceCount = resCount;
		this.maxResourceUsed = maxUsed;
	}
	public String getChannelName() {
		return name;
	}
	public int getAvailableResourceCount() {
		return availableResourceCount;
	}
	public int getResourceCount() {
		return resourceCount;
	}
	public int getMaxResourceUsed() {
		return maxResourceUsed;
	}

}
