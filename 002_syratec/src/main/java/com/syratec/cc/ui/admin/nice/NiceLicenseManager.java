/*
 * Tracks the counts for the three NICE license kinds and derives from them which licenses are
 * present. All counts start at zero, so getNiceLicenses returns an empty list until update
 * supplies counts.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.nice.NiceLicense;

import java.util.ArrayList;
import java.util.Collection;

public class NiceLicenseManager  {

	private static final com.syratec.util.Logger LOG = new com.syratec.util.Logger(NiceLicenseManager.class);

	private int niceAgentCount;
	private int niceScreenCount;
	private int niceIEXCount;

	public NiceLicenseManager() {
		this.niceAgentCount = 0;
		this.niceScreenCount = 0;
		this.niceIEXCount = 0;
	}

	public Collection<NiceLicense> getNiceLicenses() {
		ArrayList<NiceLicense> licenses = new ArrayList<NiceLicense>();
		// Iterates in enum declaration order, so the result keeps that order.
		for (NiceLicense niceLicense : NiceLicense.values()) {
			if (hasNiceLicense(niceLicense)) {
				licenses.add(niceLicense);
			}
		}
		return licenses;
	}

	public boolean hasNiceLicense(NiceLicense license) {
		switch (license) {
		case USER:
			// Any non-zero count, including a negative one, means the license is present.
			return niceAgentCount != 0;
		case SCREEN_RECORDED_AGENT:
			return niceScreenCount != 0;
		case IEX_SCHEDULED_AGENT:
			return niceIEXCount != 0;
		default:
			// Reached only for a license constant not listed above.
			throw new IllegalStateException("Unknown NiceLicense enum item: " + license);
		}
	}

	public void update(int niceAgentCount, int niceScreenCount, int niceIEXCount) {
		LOG.entering("update", niceAgentCount, niceScreenCount, niceIEXCount);
		this.niceAgentCount = niceAgentCount;
		this.niceScreenCount = niceScreenCount;
		this.niceIEXCount = niceIEXCount;
	}

	public int getNiceAgentCount() {
		return niceAgentCount;
	}

	public int getNiceScreenCount() {
		return niceScreenCount;
	}

	public int getNiceIEXCount() {
		return niceIEXCount;
	}

}
