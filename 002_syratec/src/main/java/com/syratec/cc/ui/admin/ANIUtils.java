/*
 * Checks the caller-ID numbers (ANIs) of a campaign's profile, or a single profile ANI, before
 * they are used. The campaign overload skips inbound campaigns and campaigns with no profile. It
 * then passes the profile's outbound, transfer and conference defaults in turn to checkANI.
 * checkANI tests the format against the administrator's phone number format, then asks the
 * administrator object to validate the number. A format failure is thrown as InvalidANIException,
 * while the two known server rejections only show a warning and return normally.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.ANIvalidationResult;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.Five9OptionPane;
import com.syratec.util.StrUtils;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public final class ANIUtils {

	private ANIUtils() {
	}

	public static void validateANI(CCAdministrator c, PDCampaignValue campaign) throws RemoteException, InvalidANIException {
		if (CCUtilsLight.isInboundCampaign(campaign))
			return; // no need to check
		Long profileId = campaign.getProfileId();
		// A null id and an id of 0 both mean no profile, so nothing is checked.
		if (profileId == null || profileId == 0L) return; // no profile assigned
		// check the ANIs of the campaign's profile
		checkANI(AdminObjectUtils.getProfileValue(profileId).getAnisForOutbound().getDefaultANI(), c, InvalidANIException.Type.OUTBOUND);
		// The checks run in the order outbound, transfer, conference, and the first exception
		// thrown stops the remaining checks.
		checkANI(AdminObjectUtils.getProfileValue(profileId).getAnisForTransConf().getDefaultANITransfers(), c, InvalidANIException.Type.TRANS);
		checkANI(AdminObjectUtils.getProfileValue(profileId).getAnisForTransConf().getDefaultANIConferences(), c, InvalidANIException.Type.CONF);
	}

	/**
	 * Skips blank ANIs; otherwise the format check runs before the server validation, so a
	 * malformed number never reaches validateANI.
	 */
	private static void checkANI(String ani, CCAdministrator c, InvalidANIException.Type aniType) throws InvalidANIException, RemoteException {
		if (StrUtils.isBlank(ani)) return;
		try {
			PhoneUtils.Ani.check(ani, c.getPersonalInfo().getPhoneNumberFormat());
		} catch (InvalidANIException ec) {
			// Rethrown with the ANI type so the caller can tell which of the three numbers failed.
			throw new InvalidANIException(ec.getAni(), aniType);
		}
		ANIvalidationResult res = c.validateANI(ani);
		switch (res) {
			case VALID:
				return;// OK
			case DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN:
				// Warning only: after the dialog the method returns without an exception and the
				// caller carries on.
				Five9OptionPane.showWarningDialog(c.getClientFrame(), MessageFormat.format(Messages.ERR_CAMPAIGN_ANI_DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN, aniType.getName()));
				break;
			case NO_SUCH_NUMBER_IN_DOMAIN:
				Five9OptionPane.showWarningDialog(c.getClientFrame(), MessageFormat.format(Messages.ERR_CAMPAIGN_NO_SUCH_ANI_IN_DOMAIN, aniType.getName()));
				break;
			default:
				throw new IllegalArgumentException("Unknown ANIvalidationResult item: " + res);
		}
	}

	public static void validateANI(CCAdministrator c, PhoneUtils.NumberFormat numberFormat, String ani) throws RemoteException, InvalidANIException {
		if (StrUtils.isBlank(ani)) return;
		// Unlike checkANI, a format failure propagates unchanged and carries no ANI type.
		PhoneUtils.Ani.check(ani, numberFormat);
		ANIvalidationResult res = c.validateANI(ani);
		switch (res) {
			case VALID:
				return;// OK
			case DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN:
				Five9OptionPane.showWarningDialog(c.getClientFrame(), Messages.ERR_PROFILE_ANI_DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN);
				break;
			case NO_SUCH_NUMBER_IN_DOMAIN:
				Five9OptionPane.showWarningDialog(c.getClientFrame(), Messages.ERR_PROFILE_NO_SUCH_ANI_IN_DOMAIN);
				break;
			default:
				throw new IllegalArgumentException("Unknown ANIvalidationResult item: " + res);
		}
	}

}
