package com.syratec.scc.sync;

import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

/**
 * Tells when a domain's SoCoCare (social, chat and e-mail care) service is switched on or off.
 */
public final class SoCoCareTriggers {

	private static final Logger LOG = new Logger(SoCoCareTriggers.class);

	// domain extents flags: 41 SoCoCare chat, 42 SoCoCare e-mail, 43 SoCoCare social
	private static final int[] SOCOCARE_FLAGS = {41, 42, 43};

	private SoCoCareTriggers() {
	}

	/**
	 * @return true when any SoCoCare channel is enabled in the domain extents flags
	 */
	public static boolean isSoCoCareEnabled(long extentsFlags) {
		// One channel is enough: chat alone makes this true.
		return FlagsUtil.isSetAny(extentsFlags, SOCOCARE_FLAGS);
	}

	/**
	 * Records in the log that SoCoCare was switched on (1) or off (0) for the domain.
	 */
	public static void track(Long domainId, int enabled) {
		// Any non-zero value logs "enabled", not only 1; a null domain id prints as "null".
		LOG.info("SoCoCare " + (enabled != 0 ? "enabled" : "disabled") + " for domain " + domainId);
	}
}
