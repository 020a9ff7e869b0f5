/*
 * Turns NICE exceptions and features into user-facing text taken from the admin message and string
 * tables. Screen configuration warnings list agent names one per line. License warnings use a
 * short message for a single request and a formatted message with the counts otherwise. Each
 * feature maps to its checkbox label.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;

import java.text.MessageFormat;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public final class NiceTranslator {

	public static String translate(NiceScreenWrongConfigException e) {
		// Agent ids are resolved to names, sorted by name, through the administrator SPI
		// singleton's user cache.
		ObjectStorage<UserValue> userStorage = CCAdministratorSPIImpl.getInstance().getObjectsCache().getUsers();
		Collection<String> agentNames = userStorage.getNamesSortedByName(e.getAgentIds());

		return MessageFormat.format(Messages.WARN_NICE_SCREEN_WRONG_CONFIG, StringUtils.join(agentNames, '\n'));
	}
	
	public static String translate(NiceScreenWrongConfigException e, Collection<String> agentNames) {
		return MessageFormat.format(Messages.WARN_NICE_SCREEN_WRONG_CONFIG, StringUtils.join(agentNames, '\n'));
	}

	public static String translate(NiceLicenseException e) {
		int total = e.getTotal();
		int used = e.getUsed();
		// Clamped so overuse shows zero remaining: total 10 and used 12 give 0 rather than -2.
		int remained = Math.max(0, total - used);
		int asked = e.getAsked();
		switch (e.getLicense()) {
		case USER:
			// A single request gets a fixed message. Larger requests pass total, used, remained
			// and asked as format arguments 0 to 3; for example, total 10, used 8 and asked 5 give
			// remained 2.
			return asked == 1
					? Messages.WARN_NICE_AGENT_LICENSE_EXCEEDED
					: MessageFormat.format(Messages.WARN_NICE_AGENT_ROFILE_LICENSE_EXCEEDED,
							total, used, remained, asked);
		case SCREEN_RECORDED_AGENT:
			return asked == 1
					? Messages.WARN_NICE_SCREEN_LICENSE_EXCEEDED
					: MessageFormat.format(Messages.WARN_NICE_SCREEN_ROFILE_LICENSE_EXCEEDED,
							total, used, remained, asked);
		case IEX_SCHEDULED_AGENT:
			return asked == 1
					? Messages.WARN_NICE_IEX_LICENSE_EXCEEDED
					: MessageFormat.format(Messages.WARN_NICE_IEX_ROFILE_LICENSE_EXCEEDED,
							total, used, remained, asked);
		default:
			throw new IllegalStateException("Unknown NICE license: " + e.getLicense());
		}
	}

	public static String translate(NiceFeature feature) {
		// Each feature constant maps to its label; a constant not listed here throws.
		switch (feature) {
		case ADMINISTRATOR:
			return Strings.TEXT_NICE_ADMIN;
		case NICE_AGENT:
			return Strings.TEXT_NICE_AGENT;
		case NICE_AGENT_SCHEDULED_BY_IEX:
			return Strings.TEXT_NICE_IEX;
		case REPORT_USER:
			return Strings.TEXT_NICE_REPORT;
		case SCREEN_RECORDED_NICE_AGENT:
			return Strings.TEXT_NICE_SCREEN_REC;
		case SUPERVISOR:
			return Strings.TEXT_NICE_SUPER;
		default:
			throw new IllegalStateException("Unknown NICE feature: " + feature);
		}
	}

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private NiceTranslator() {
	}

}
