/*
 * Static helpers for the reason code admin screens. They map reason code types to UI labels and
 * descriptions, and they wrap the server's create and update calls. Both create and update first
 * check the name length, then turn the server's name-uniqueness, shortcut-uniqueness and
 * count-limit exceptions into a KnownException carrying a formatted message. Any other exception
 * is rethrown unchanged, so callers can show a plain warning for known cases and log the rest.
 * getCampaignUsedIn reads only the client's objects cache.
 */
package com.syratec.cc.ui.admin.node.reasoncode;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeNameUniquenessException;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

public class ReasonCodeUtils {
	private final static Logger LOG = new Logger(ReasonCodeUtils.class);

	/**
	 * The limit is checked on the client before any server call. For example, a 33-character name
	 * is rejected with MSG_NAME_CAN_NOT_EXCEED formatted with 32, while a 32-character name is
	 * sent on.
	 */
	public static final int REASON_CODE_NAME_MAX_LENGTH = 32;

	public static String getReasonCodeTypeUILabel(ReasonCodeType reasonCodeType) {
		switch (reasonCodeType) {
			case LOGOUT:
				return Strings.TEXT_REASON_CODE_TYPE_LOGOUT;
			case NOT_READY:
				return Strings.TEXT_REASON_CODE_TYPE_NOT_READY;
		}
		// For a type with no case, the error is logged and the enum's own toString() is returned
		// as the label.
		LOG.error("unexpected ReasonCodeType value: "+reasonCodeType);
		return reasonCodeType.toString();
	}

	public static String getReasonCodeTypeUIDescription(ReasonCodeType reasonCodeType) {
		switch (reasonCodeType) {
			case LOGOUT:
				return Strings.TEXT_REASON_CODE_LOGOUT_DESCRIPTION;
			case NOT_READY:
				return Strings.TEXT_REASON_CODE_NOT_READY_DESCRIPTION;
		}
		// Uses the same fallback as getReasonCodeTypeUILabel, but returns the longer description
		// strings shown in the group description column.
		LOG.error("unexpected ReasonCodeType value: "+reasonCodeType);
		return reasonCodeType.toString();
	}
	
	/**
	 * Update the reason code.
	 * 
	 * @throws KnownException in case of known exceptions that could be tackled by showing an error
	 * message to user.
	 * @throws Exception in case of exceptions that could be only logged.
	 */
	public static void updateReasonCode(
			CCAdministrator CCAdministrator, ReasonCodeLightValue reasonCode) throws KnownException, Exception {

		validateReasonCode(reasonCode);

		try {
			CCAdministrator.saveReasonCode(reasonCode);
		}
		catch (ReasonCodeNameUniquenessException e) {
			throw new KnownException(
					MessageFormat.format(Messages.ERR_REASON_CODE_NAME_UNIQUENESS, 
							e.getReasonCodeName()), e);
		}
		catch (ReasonCodeShortcutUniquenessException e) {
			throw new KnownException(
					MessageFormat.format(Messages.ERR_REASON_CODE_SHORTCUT_UNIQUENESS, 
							e.getShortcut(), e.getUsedByReasonCode()), e);
		}
		catch (ReasonCodeCountLimitException e) {
			// The message uses the UI label of the limited type together with the server's limit
			// value.
			throw new KnownException(
					MessageFormat.format(Messages.ERR_REASON_CODE_COUNT_LIMIT, 
							getReasonCodeTypeUILabel(e.getReasonCodeType()), e.getLimit()), e);
		}
		catch (ObjectNotFoundException e) {
			// Only update handles this case, which means the code no longer exists on the server;
			// create has no existing object to miss.
			throw new KnownException(Messages.ERR_REASON_CODE_REMOVED, e);
		}
		catch (Exception e) {
			// Rethrowing the original exception keeps its type for the generic error path in the
			// callers.
			throw e;
		}
	}
	
	/**
	 * Create the reason code.
	 * 
	 * @return the id of created reason code.
	 * @throws KnownException in case of known exceptions that could be tackled by showing an error
	 * message to user.
	 * @throws Exception in case of exceptions that could be only logged.
	 */
	public static long createReasonCode(
			CCAdministrator CCAdministrator, ReasonCodeLightValue reasonCode) throws KnownException, Exception {

		validateReasonCode(reasonCode);

		try {
			return CCAdministrator.addReasonCode(reasonCode);
		}
		catch (ReasonCodeNameUniquenessException e) {
			throw new KnownException(
					MessageFormat.format(Messages.ERR_REASON_CODE_NAME_UNIQUENESS, 
							e.getReasonCodeName()), e);
		}
		catch (ReasonCodeShortcutUniquenessException e) {
			throw new KnownException(
					MessageFormat.format(Messages.ERR_REASON_CODE_SHORTCUT_UNIQUENESS, 
							e.getShortcut(), e.getUsedByReasonCode()), e);
		}
		catch (ReasonCodeCountLimitException e) {
			throw new KnownException(
					MessageFormat.format(Messages.ERR_REASON_CODE_COUNT_LIMIT, 
							getReasonCodeTypeUILabel(e.getReasonCodeType()), e.getLimit()), e);
		}
		catch (Exception e) {
			throw e;
		}
	}

	private static void validateReasonCode(ReasonCodeLightValue reasonCode) throws KnownException {
		// A null name passes this check; only a name longer than REASON_CODE_NAME_MAX_LENGTH is
		// rejected.
		if (reasonCode.getName() != null &&
			reasonCode.getName().length() > REASON_CODE_NAME_MAX_LENGTH) {
				throw new KnownException(
						MessageFormat.format(MessageConstants.MSG_NAME_CAN_NOT_EXCEED, REASON_CODE_NAME_MAX_LENGTH));
		}
	}

	public static String getCampaignUsedIn(CCAdministrator cca, ReasonCodeLightValue reasonCode) {
		// Scans cached campaigns and returns the name of the first one whose wrap-up reason code
		// has an equal id. It returns null when no campaign matches, and skips campaigns that have
		// no wrap-up code.
		Collection<PDCampaignValue> campaigns = cca.getObjectsCache().getCampaigns().getValues();
		ReasonCodeLightValue toBeMatched;
		for(PDCampaignValue c : campaigns) {
			toBeMatched = c.getCallWrapupReasonCode();
			if (toBeMatched != null && toBeMatched.getId().equals(reasonCode.getId())) {
				return c.getName();
			}
		}
		return null;
	}
}
