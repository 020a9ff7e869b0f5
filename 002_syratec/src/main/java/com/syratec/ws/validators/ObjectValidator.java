/*
 * Checks administration objects before they are saved: campaigns, dispositions, users and user
 * profiles, user groups, prompts, IVR scripts, CRM custom field definitions, campaign profiles,
 * connectors, dialing rules and domain configuration. Each validate method runs range, length,
 * name and flag checks inherited from CommonValidators in order and stops at the first exception
 * thrown. Flags are bit positions tested through FlagsUtil. CRM field restrictions are wrapped in
 * a CRMFieldRestrictionHolder and sent to a helper chosen by data type. Callers share two
 * immutable instances that differ only in whether names may hold Unicode characters.
 */
package com.syratec.ws.validators;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.datatype.common.FormattedTimeChecker;
import com.syratec.cc.datatype.common.validator.NumberValidator;
import com.syratec.cc.datatype.common.validator.PhoneValidator;
import com.syratec.cc.datatype.common.validator.URLValidator;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PhoneUtils.NumberFormat;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.DateUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.exceptions.ExceptionMessages;
import com.syratec.ws.validators.exceptions.ValidationException;
import com.syratec.ws.validators.exceptions.ValidationException.CustomValidatorException;
import com.syratec.ws.validators.exceptions.ValidationFailedException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.JAXBException;

/**
 * Validation of any passed objects
 */
public class ObjectValidator extends CommonValidators {
	/**
	 * Written to only when the CRM criteria of a campaign profile cannot be unmarshalled, just
	 * before that failure is turned into a ValidationFailedException.
	 */
	private static final Logger log = new Logger(ObjectValidator.class);
	
	/**
	 * Passed to checkNameString, so it decides whether object names are checked with the Unicode
	 * or the ASCII rules.
	 */
	private final ValidationFlags validationFlags;
	
	/**
	 * Private so that every caller goes through instance() and gets one of the two shared objects.
	 */
	private ObjectValidator(ValidationFlags validationFlags) {
		this.validationFlags = validationFlags; 
	}

	/**
	 * One shared instance for each Unicode setting; the field is final and never reassigned, so
	 * they can be shared freely.
	 */
	private static final ObjectValidator ASCII_OBJECT_VALIDATOR = new ObjectValidator(new ValidationFlags(false ));
	private static final ObjectValidator UNICODE_OBJECT_VALIDATOR = new ObjectValidator(new ValidationFlags(true));

	/**
	 * Only isUnicode() is consulted. The returned object therefore holds its own ValidationFlags,
	 * which may be a different object from the one passed in.
	 */
	public static ObjectValidator instance(ValidationFlags validationFlags) {
		return validationFlags.isUnicode() ? UNICODE_OBJECT_VALIDATOR : ASCII_OBJECT_VALIDATOR;
	}

	/**
	 * Bounds for the outbound campaign time ranges. The queue timeout is scaled by 1000 before it
	 * is compared with these, while the preview time and CRRT are passed unscaled, so each pair is
	 * in the unit the TimeValue constructor takes.
	 */
	public static final TimeValue MIN_QUEUE_TIME_VALUE = TimeValue.zeroInstance();
	public static final TimeValue MAX_QUEUE_TIME_VALUE = TimeValue.newInstance(59, 59);

	public static final TimeValue MIN_CRRT_TIME_VALUE = TimeValue.zeroInstance();
	public static final TimeValue MAX_CRRT_TIME_VALUE = TimeValue.newInstance(23, 59, 0);

	public static final TimeValue MIN_PREVIEW_TIME_VALUE = TimeValue.newInstance(5);
	public static final TimeValue MAX_PREVIEW_TIME_VALUE = TimeValue.newInstance(59, 0);

	public static final TimeValue MIN_ANSW_MACHINE_WAIT = TimeValue.newInstance(1);
	public static final TimeValue MAX_ANSW_MACHINE_WAIT = TimeValue.newInstance(1, 0);

	public static final float MIN_MONITOR_LEVEL = 0;
	public static final float MAX_MONITOR_LEVEL = 10;

	public static final double MIN_LINE_2_AGENT_RATIO = 0;
	public static final double MAX_LINE_2_AGENT_RATIO = 10;

	public static final int MIN_ANALYZE_LEVEL = 20;
	public static final int MAX_ANALYZE_LEVEL = 100;

	/**
	 * Byte bounds for the attempts count. They are applied only when the disposition type decoded
	 * from the flags is REDIAL.
	 */
	public static final byte DISPOSITION_MIN_ATTEMPTS = 1;
	public static final byte DISPOSITION_MAX_ATTEMPTS = 99;

	/**
	 * Adds to the shared outbound checks the queue timeout, preview time, monitor level,
	 * line-to-agent ratio and answering machine wait ranges, and then the prompt or IVR script
	 * that the flags require.
	 */
	public void validateOutboundCampaign(PDCampaignValue campaign) throws ValidationException {
		validateBaseOutboundCampaign(campaign);

		// The multiplication is done in long arithmetic, so a large timeout cannot overflow int. A
		// queue timeout of 30 becomes 30000 before it is wrapped.
		checkRange(new TimeValue(campaign.getQueueTimeout() * 1000L), ValueNames.CAMPAING_QUEUE_TIMEOUT, MIN_QUEUE_TIME_VALUE, MAX_QUEUE_TIME_VALUE);
		checkRange(new TimeValue(campaign.getMaxPreviewTime()), ValueNames.CAMPAIGN_MAX_PREVIEW_TIME, MIN_PREVIEW_TIME_VALUE, MAX_PREVIEW_TIME_VALUE);
		checkRange(campaign.getMonitorLevel(), ValueNames.CAMPAIGN_MONITOR_LEVEL, MIN_MONITOR_LEVEL, MAX_MONITOR_LEVEL);
		checkRange(campaign.getLine2Agent(), ValueNames.CAMPAIGN_LINE_2_AGENT_RATIO, MIN_LINE_2_AGENT_RATIO, MAX_LINE_2_AGENT_RATIO);

		checkRange(new TimeValue(campaign.getAnswMachineWaitTime() * 1000L), ValueNames.CAMPAIGN_ANSW_MACHINE_WAIT_TIME, MIN_ANSW_MACHINE_WAIT, MAX_ANSW_MACHINE_WAIT);

		// answering machine handling: recorded prompt or IVR script
		if (FlagsUtil.isSet(campaign.getFlags(), 40)) {
			// Bit 40 wins: when bits 40 and 41 are both set, only the prompt is required and the
			// IVR script is not checked.
			checkNotNull(campaign.getPromptForAnswerMachine(), ValueNames.CAMPAIGN_PROMPT_FOR_ANSW_MACHINE);
		} else if (FlagsUtil.isSet(campaign.getFlags(), 41)) {
			checkNotNull(campaign.getIvrScriptForAnswerMachine(), ValueNames.CAMPAIGN_IVR_SCRIPT_FOR_ANSW_MACHINE);
		}

		// queue timeout handling: recorded prompt or IVR script
		if (FlagsUtil.isSet(campaign.getFlags(), 42) &&
				CampaignAttributes.DialingMode.getDialingMode(campaign.getFlags()) != CampaignAttributes.DialingMode.PREVIEW) {
			// The prompt is demanded only outside PREVIEW dialing mode. In PREVIEW mode with bit
			// 42 set, control falls to the bit 43 test, so an IVR script can still be required.
			checkNotNull(campaign.getPromptForQueueTimeout(), ValueNames.CAMPAIGN_PROMPT_FOR_QUEUE_TIMEOUT);
		} else if (FlagsUtil.isSet(campaign.getFlags(), 43)) {
			checkNotNull(campaign.getIvrScriptForQueueTimeout(), ValueNames.CAMPAIGN_IVR_SCRIPT_FOR_QUEUE_TIMEOUT);
		}
	}

	/**
	 * Inbound campaigns get only the checks shared by every campaign type.
	 */
	public void validateInboundCampaign(PDCampaignValue campaign) throws ValidationException {
		validateBaseCampaign(campaign);
	}

	/**
	 * Autodial campaigns get the shared outbound checks but none of the extra ranges and prompt
	 * rules of validateOutboundCampaign.
	 */
	public void validateAutodialCampaign(PDCampaignValue campaign) throws ValidationException {
		validateBaseOutboundCampaign(campaign);
	}

	/**
	 * Shared by the outbound and autodial paths: base campaign checks, then the CRRT range and a
	 * required voice detection level.
	 */
	public void validateBaseOutboundCampaign(PDCampaignValue campaign) throws ValidationException {
		validateBaseCampaign(campaign);
		checkRange(new TimeValue(campaign.getCRRT()), ValueNames.CAMPAING_CRRT, MIN_CRRT_TIME_VALUE, MAX_CRRT_TIME_VALUE);
		checkNotNull(campaign.getAnalyzeLevel(), ValueNames.CAMPAIGN_VOICE_DETECTION_LEVEL);
	}

	public ValidationFlags getValidationFlags() {
		return validationFlags;
	}

	/**
	 * Base rules for every campaign type: the name, the description length, exactly one of the
	 * type bits 28, 19 and 27, the training-mode pairing, the mode and its profile, the FTP fields
	 * and the call wrap-up disposition.
	 */
	public void validateBaseCampaign(PDCampaignValue campaign) throws ValidationException {
		// The flags are read once and reused for every bit test below.
		final long flags = campaign.getFlags();
		
		checkNameString(campaign.getName(), ValueNames.CAMPAIGN_NAME, validationFlags);
		if (campaign.getDescription() != null) {
			// The description is optional, but when present it may hold at most 250 characters.
			checkMaxLength(campaign.getDescription(), ValueNames.CAMPAIGN_DESCRIPTION, 250);
		}
		// exactly one campaign type flag must be set
		checkOnlyOneFlagSet(flags, ValidationException.localizedMessage(ExceptionMessages.CAMPAIGN_TYPE_NOT_SET), new int[]{28, 19, 27});

		// Bit 52 is rejected unless bit 27, one of the three type bits checked just above, is also
		// set.
		if (FlagsUtil.isNotSet(flags, 27) &&
				FlagsUtil.isSet(flags, 52)) {
			throw new CustomValidatorException(ExceptionMessages.CAMPAIGN_TRAINING_MODE_ONLY_FOR_OUTBOUND);
		}

		// Mode 0 needs nothing more and mode 1 needs a profile id. Any other value, for example 2,
		// throws CAMPAIGN_INVALID_MODE carrying that value.
		switch (campaign.getMode()) {
			case 0:
				break;

			case 1:
				checkNotNull(campaign.getProfileId(), ValueNames.CAMPAIGN_PROFILE_ID);
				break;

			default:
				throw new CustomValidatorException(campaign.getMode(), ValueNames.CAMPAIGN_MODE, ExceptionMessages.CAMPAIGN_INVALID_MODE, campaign.getMode());
		}

		// When bit 23 is set, the FTP user and host must be non-empty and at most 250 characters.
		// The password gets only the length limit, so it may be empty.
		if (FlagsUtil.isSet(flags, 23)) {
			checkNotEmpty(campaign.getFtpUsername(), ValueNames.FTP_USER_NAME);
			checkNotEmpty(campaign.getFtpHostname(), ValueNames.FTP_HOST_NAME);

			checkMaxLength(campaign.getFtpUsername(), ValueNames.FTP_USER_NAME, 250);
			checkMaxLength(campaign.getFtpHostname(), ValueNames.FTP_HOST_NAME, 250);
			checkMaxLength(campaign.getFtpPassword(), ValueNames.FTP_PASSWORD, 250);
		}

		// The wrap-up timeout and disposition rules apply only when a wrap-up disposition is
		// attached.
		PDDispositionValue callWrapupDisposition = campaign.getCallWrapupDisposition();
		if (callWrapupDisposition != null) {
			// The timeout is in milliseconds and may be from 0 to 35999000 inclusive. 9 h ×
			// 3600000 + 59 min × 60000 + 59 s × 1000 = 35999000, which is the 9:59:59 named in the
			// message.
			if (campaign.getCallWrapupTimeout() < 0 || campaign.getCallWrapupTimeout() > 35999000) {
				throw new CustomValidatorException("Call wrap-up timeout is in invalid range (should be > 0 and <= 9:59:59)");
			}

			// Negative ids are refused; the message calls them system dispositions.
			if (callWrapupDisposition.getId() < 0) {
				throw new CustomValidatorException("System disposition can't be assigned for call wrapup");
			}

			boolean isCallWrapupDispositionAssigned = false;

			// Id 0 counts as assigned without any lookup. Any other id must equal the id of one of
			// the campaign's disposition attributes. The loop keeps scanning after a match, which
			// does not change the result.
			if (callWrapupDisposition.getId() == 0) {
				isCallWrapupDispositionAssigned = true;
			} else {
				for (PDCampaignDispositionAttributeValue disposition : campaign.getPDCampaignDispositionAttributes()) {
					if (disposition.getId().equals(callWrapupDisposition.getId())) {
						isCallWrapupDispositionAssigned = true;
					}
				}
			}

			if (!isCallWrapupDispositionAssigned) {
				throw new CustomValidatorException("Call wrapup disposition should be assigned to campaign");
			}
		}
	}

	/**
	 * Bounds for the reactivation or redial timer, checked only when disposition bit 24 or 25 is
	 * set.
	 */
	public static final TimeValue DISPOSITION_MIN_TIMER_VALUE = TimeValue.newInstance(1, 0);
	public static final TimeValue DISPOSITION_MAX_TIMER_VALUE = TimeValue.newInstance(60, 0, 0, 0);
	/**
	 * Both disposition name validators share the same character pattern and the same text string.
	 * They differ only in the boolean argument, which getDispositionNameValidator pairs with
	 * isUnicode.
	 */
	public static final ObjectNameValidator DISPOSITION_ASCII_NAME_VALIDATOR = new ObjectNameValidator (
			"([\\w\\@\\$\\.\\[\\]\\,\\:\\-\\ ])+",
			false,
			"* \' ` ~ & % #  ! | \" ( ) ^ / \\ < > ; ?{ } + ="
	);
	public static final ObjectNameValidator DISPOSITION_UNICODE_NAME_VALIDATOR = new ObjectNameValidator (
			"([\\w\\@\\$\\.\\[\\]\\,\\:\\-\\ ])+",
			true,
			"* \' ` ~ & % #  ! | \" ( ) ^ / \\ < > ; ?{ } + ="
	);

	public static ObjectNameValidator getDispositionNameValidator(ValidationFlags validationFlags) { 
		return validationFlags.isUnicode() ? DISPOSITION_UNICODE_NAME_VALIDATOR : DISPOSITION_ASCII_NAME_VALIDATOR;
	}
	
	public ObjectNameValidator getDispositionNameValidator() {
		return getDispositionNameValidator(this.validationFlags);
	}
	
	/**
	 * The name uses the disposition-specific validator rather than the general name rules. A
	 * disposition type must be decodable from the flags, and the attempts and timer ranges depend
	 * on that type and on flag bits.
	 */
	public void validateDisposition(PDDispositionFullValue disposition) throws ValidationException {
		checkNameString(disposition.getName(), ValueNames.DISPOSITION_NAME, getDispositionNameValidator());
		if (disposition.getDescription() != null) {
			checkMaxLength(disposition.getDescription(), ValueNames.DISPOSITION_DESCRIPTION, 250);
		}
		// When the flags decode to no type, the check throws here, before the REDIAL comparison
		// below decodes them a second time.
		checkNotNull(DispositionAttributes.DispositionType.getDispositionType(disposition.getFlags()), ValueNames.DISPOSITION_TYPE);
		if (DispositionAttributes.DispositionType.REDIAL.equals(DispositionAttributes.DispositionType.getDispositionType(disposition.getFlags()))) {
			checkRange(disposition.getAttempts(), ValueNames.DISPOSITION_ATTEMPTS, DISPOSITION_MIN_ATTEMPTS, DISPOSITION_MAX_ATTEMPTS);
		}
		// Either bit 24 or bit 25 is enough to bring in the timer range.
		if (FlagsUtil.isSet(disposition.getFlags(), 25) || FlagsUtil.isSet(disposition.getFlags(), 24)) {
			checkRange(new TimeValue(disposition.getTimeout()), ValueNames.DISPOSITION_REACTIVATION_REDIAL_TIMER, DISPOSITION_MIN_TIMER_VALUE, DISPOSITION_MAX_TIMER_VALUE);
		}
	}
	
	/**
	 * Rejects an empty or zero-length string first. The no-argument getBytes() encodes with the
	 * platform default charset before the data is passed on to the stream overload.
	 */
	public void validateCSVData(Collection<? extends FieldMapping> fieldsMapping, String csv, String separator, String valueName) throws ValidationException {
		checkNotEmpty(csv, valueName);
		checkLengthRange(csv, valueName, 1, Integer.MAX_VALUE);
		validateCSVData(fieldsMapping, new ByteArrayInputStream(csv.getBytes()), separator, valueName);  
	}

	public void validateCSVData(Collection<? extends FieldMapping> fieldsMapping, InputStream csv, String separator, String valueName) throws ValidationException {
		checkNotNull(csv, valueName);
	}
	
	/**
	 * Describes one CSV column mapping as a field name, a column number and whether the column is
	 * a key.
	 */
	public interface FieldMapping {
		String getFieldName();
		int getColumnNumber();
		boolean isKey();
	}

	/**
	 * The name is checked only for length, not with checkNameString. Unlike validateUser, every
	 * role must be one of the five known names; the first unknown one throws at once, even if
	 * known roles are also present.
	 */
	public void validateUserProfile(UserProfileFullValue userProfile, CCExtendedAdminSession session) throws ValidationException {
		checkMaxLength(userProfile.getName(), ValueNames.USER_PROFILE_NAME, 250);
		if (userProfile.getDescription() != null) {
			checkMaxLength(userProfile.getDescription(), ValueNames.USER_PROFILE_DESCRIPTION, 250);
		}

		// Both a null and an empty role collection are rejected before the loop.
		Collection<RoleValue> roles = userProfile.getRoles();
		if (roles == null || roles.isEmpty()) {
			throw new CustomValidatorException("No roles are defined for the user profile");
		}

		for (RoleValue role : roles) {
			String roleName = role.getName();
			// Each known role applies its own flag rules to the profile flags, so a profile
			// holding several roles must satisfy all of them.
			if ("DomainSupervisor".equals(roleName)) {
				validateSuperVisor(userProfile.getFlags());
			} else if ("DomainAdmin".equals(roleName)) {
				validateAdmin(userProfile.getFlags());
			} else if ("Agent".equals(roleName)) {
				validateAgent(userProfile.getFlags());
			} else if ("Reporting".equals(roleName)) {
				validateReporting(userProfile.getFlags());
			} else if ("CrmManager".equals(roleName)) {
				validateCrmManager(userProfile.getFlags());
			} else {
				throw new CustomValidatorException(String.format("Invalid role name \"%s\"", roleName));
			}
		}

		// The SCC media check is the same one that validateUser runs.
		checkSccConfig(userProfile.getSccConfig(), session);
	}

	public static final int MIN_PASSWORD_LENGTH = 6;
	public static final int MAX_PASSWORD_LENGTH = 250;
	/**
	 * Only the length is enforced here: from 6 to 250 characters.
	 */
	public void validatePassword(String password, String valueName) throws ValidationException {
		checkLengthRange(password, valueName, MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH);
	}

	/**
	 * A user left on the default password must have both bit 17 and bit 16 set. Each bit has its
	 * own message, so a failure names which of the two is missing.
	 */
	private static void validateDefaultPassword(boolean[] flags) throws ValidationException {
		checkAllFlagsSet(flags, ExceptionMessages.USER_WITH_DEFAULT_PASSWORD_CANT_CHANGE_IT, new int[]{17});
		checkAllFlagsSet(flags, ExceptionMessages.USER_WITH_DEFAULT_PASSWORD_MUST_CHANGE_IT, new int[]{16});
	}

	public static final int MAX_FIRST_LAST_NAME_LENGTH = 32;
	/**
	 * Checks identity fields, the password attributes, the extension, the roles, the skill levels
	 * and the SCC media settings of a user in that order. The extension settings give the allowed
	 * extension lengths.
	 */
	public void validateUser(UserValue user, DomainExtensionsSettings extensionSettings, CCExtendedAdminSession session) throws ValidationException {
		checkNameString(user.getName(), ValueNames.USER_NAME, validationFlags);
		checkMaxLength(user.getFirstName(), ValueNames.USER_FIRST_NAME, MAX_FIRST_LAST_NAME_LENGTH);
		checkMaxLength(user.getLastName(), ValueNames.USER_LAST_NAME, MAX_FIRST_LAST_NAME_LENGTH);

		checkMaxLength(user.getEMail(), ValueNames.USER_EMAIL, 250);
		// Runs after the 250-character limit, so an overlong address fails on length before the
		// format is checked.
		checkIsValidEmail(user.getEMail(), ValueNames.USER_EMAIL);
		if (user.getOsLogin() != null) {
			checkMaxLength(user.getOsLogin(), ValueNames.USER_OS_LOGIN, 250);
		}

		// The attributes are read as plain objects. When neither is present the user is taken to
		// keep a default password, and the flag rules apply instead of a length check.
		Object newPasswordAttr = user.getAttribute("NewPassword");
		Object passwordAttr = user.getAttribute("Password");
		if (newPasswordAttr == null && passwordAttr == null) {
			validateDefaultPassword(user.getFlags());
		}

		if (newPasswordAttr != null) {
			// The cast assumes a String, so any other attribute type throws ClassCastException
			// rather than a validation error.
			String password = (String) newPasswordAttr;
			// A new password equal to the user name counts as a default password. For a user named
			// "agent1" setting the password "agent1", bits 16 and 17 are required and no length
			// check runs.
			if (password.equals(user.getName())) {
				validateDefaultPassword(user.getFlags());
			} else {
				validatePassword(password, ValueNames.USER_PASSWORD);
			}
		}

		// Checked only when an extension is given; extensionSettings must then be non-null. Each
		// of the three extension exceptions becomes a CustomValidatorException carrying the value,
		// the label "extension" and the original message.
		if (user.getExtension() != null) {
			try {
				com.syratec.cc.interfaces.PhoneUtils.checkExtension(user.getExtension(), extensionSettings.getMinExtLen(), extensionSettings.getMaxExtLen());
			} catch (ExtensionIncorrectFormatException e) {
				throw new CustomValidatorException(user.getExtension(), "extension", e.getMessage());
			} catch (ExtensionLengthTooLargeException e) {
				throw new CustomValidatorException(user.getExtension(), "extension", e.getMessage());
			} catch (ExtensionLengthTooSmallException e) {
				throw new CustomValidatorException(user.getExtension(), "extension", e.getMessage());
			}
		}

		checkNotEmpty(Arrays.asList(user.getRoles()), ValueNames.USER_ROLES);

		// Unknown role names are tolerated as long as one known role is present, and only the last
		// unknown name is remembered. Roles {Agent, Custom} pass, while {CustomA, CustomB} fail
		// naming CustomB.
		boolean haveNoUsualRole = true;
		String unusualName = null;
		for (RoleValue role : user.getRoles()) {
			String roleName = role.getName();
			if ("DomainSupervisor".equals(roleName)) {
				validateSuperVisor(user.getFlags());
				haveNoUsualRole = false;
			} else if ("DomainAdmin".equals(roleName)) {
				validateAdmin(user.getFlags());
				haveNoUsualRole = false;
			} else if ("Agent".equals(roleName)) {
				validateAgent(user.getFlags());
				haveNoUsualRole = false;
			} else if ("Reporting".equals(roleName)) {
				validateReporting(user.getFlags());
				haveNoUsualRole = false;
			} else if ("CrmManager".equals(roleName)) {
				validateCrmManager(user.getFlags());
				haveNoUsualRole = false;
			} else {
				unusualName = roleName;
			}
		}

		// validate unusual names
		if (haveNoUsualRole && unusualName != null) {
			throw new CustomValidatorException(String.format("Invalid role name \"%s\"", unusualName));
		}

		Collection<UserSkillLevelValue> userSkillLevels = user.getAddedUserSkillLevels();
		// Only newly added skill levels are range-checked, each from 1 to 10. The collection must
		// be non-null for the loop.
		for (UserSkillLevelValue skillLevel : userSkillLevels) {
			checkRange(skillLevel.getLevel(), ValueNames.USER_SKILL_LEVEL, 1L, 10L);
		}

		checkSccConfig(user.getSccConfig(), session);
	}

	/**
	 * A null config is skipped. Otherwise at least one MediaType must be enabled. The |= operator
	 * does not short-circuit, so every type is queried. The session is not consulted.
	 */
	private static void checkSccConfig(SccUserConfigValue sccConfig, CCExtendedAdminSession session) throws CustomValidatorException {
		if (sccConfig == null) {
			return;
		}

		boolean isAnyMediaTypeEnabled = false;
		for (MediaType type : MediaType.values()) {
			isAnyMediaTypeEnabled |= sccConfig.isMediaEnabled(type);
		}

		if (!isAnyMediaTypeEnabled) {
			throw new CustomValidatorException("There is no enabled media types. User must have at least one enabled media type");
		}
	}

	private static void validateAdmin(boolean[] flags) throws ValidationException {
		// Do nothing
	}

	/**
	 * Bit 90 is allowed only with bit 91 (USER_CANT_REJECT_CALLS), and bit 42 only with bit 37
	 * (USER_CANT_DELETE_VMAIL).
	 */
	private static void validateAgent(boolean[] flags) throws ValidationException {
		if (FlagsUtil.isNotSet(flags, 91) && FlagsUtil.isSet(flags, 90))  {
			throw new CustomValidatorException(ExceptionMessages.USER_CANT_REJECT_CALLS);
		}

		if (FlagsUtil.isNotSet(flags, 37) && FlagsUtil.isSet(flags, 42)) {
			throw new CustomValidatorException(ExceptionMessages.USER_CANT_DELETE_VMAIL);
		}
	}

	private static void validateReporting(boolean[] flags) throws ValidationException {
		// Do nothing
	}

	private static void validateCrmManager(boolean[] flags) throws ValidationException {
		// Do nothing
	}
	
	/**
	 * At least one of these bits must be set for a supervisor; the message ties them to the tabs
	 * the user may see.
	 */
	private static final int[] SuperVisorPermissionBits = new int[] {
		25,
		26,
		29,
		28,
		27
	};

	/**
	 * Adds dependency rules: bits 31, 62 and 61 need bit 26; with bit 26 but without bit 31, bits
	 * 57 and 56 are refused; bits 138 to 143 need bit 29.
	 */
	private static void validateSuperVisor(boolean[] flags) throws ValidationException {
		checkAnyFlagSet(flags, ExceptionMessages.USER_MUST_ABLE_TO_SEE_ONE_TAB, SuperVisorPermissionBits);
		// Without bit 26, any of bits 31, 62 or 61 throws USER_CANT_MONITOR_CALLS.
		if (FlagsUtil.isNotSet(flags, 26)) {
			if (FlagsUtil.isSet(flags, 31)) {
				throw new CustomValidatorException(ExceptionMessages.USER_CANT_MONITOR_CALLS);
			}
			if (FlagsUtil.isSet(flags, 62)) {
				throw new CustomValidatorException(ExceptionMessages.USER_CANT_MONITOR_CALLS);
			}
			if (FlagsUtil.isSet(flags, 61)) {
				throw new CustomValidatorException(ExceptionMessages.USER_CANT_MONITOR_CALLS);
			}
		}
		// Bit 26 set, bit 31 clear and bit 56 set throws the same monitoring message. Bit 57
		// likewise.
		if (FlagsUtil.isSet(flags, 26) && FlagsUtil.isNotSet(flags, 31)) {
			if (FlagsUtil.isSet(flags, 57)) {
				throw new CustomValidatorException(ExceptionMessages.USER_CANT_MONITOR_CALLS);
			}
			if (FlagsUtil.isSet(flags, 56)) {
				throw new CustomValidatorException(ExceptionMessages.USER_CANT_MONITOR_CALLS);
			}
		}

		// Any one of bits 138 to 143 without bit 29 throws USER_CANT_CONTROL_CAMPAINGS.
		if (FlagsUtil.isNotSet(flags, 29) && (
				FlagsUtil.isSet(flags, 138) ||
				FlagsUtil.isSet(flags, 139) ||
				FlagsUtil.isSet(flags, 140) ||
				FlagsUtil.isSet(flags, 141) ||
				FlagsUtil.isSet(flags, 142) ||
				FlagsUtil.isSet(flags, 143))) {
			throw new CustomValidatorException(ExceptionMessages.USER_CANT_CONTROL_CAMPAINGS);
		}
	}

	/**
	 * The message of the day may hold up to MAX_MOTD_LENGTH characters. It is declared below,
	 * which a static constant allows.
	 */
	public void validateUserGroup(UserGroupFullValue userGroup) throws ValidationException {
		checkNameString(userGroup.getName(), ValueNames.USER_GROUP_NAME, validationFlags);
		if (userGroup.getDescription() != null) {
			checkMaxLength(userGroup.getDescription(), ValueNames.USER_GROUP_DESCRIPTION, 250);
		}
		if (userGroup.getMotD() != null) {
			checkMaxLength(userGroup.getMotD(), ValueNames.USER_GROUP_MOTD, MAX_MOTD_LENGTH);
		}
	}

	public static final int MAX_MOTD_LENGTH = 65535;

	/**
	 * The Level attribute must be present and must be a Long; another numeric type throws
	 * ClassCastException from the cast. The value must lie from 1 to 10.
	 */
	public void validateUserKeyValue(UserKeyValue userKeyValue) throws ValidationException {
		Object levelObject = userKeyValue.getAttribute("Level");
		if (levelObject == null) {
			throw new CustomValidatorException("Level attribute is undefined");
		}

		Long level = (Long) levelObject;
		checkRange(level, ValueNames.USER_SKILL_LEVEL, 1L, 10L);
	}

	/**
	 * Equals the upper bound 10L that the skill level checks use as a literal.
	 */
	public static final long MAX_SKILL_LEVEL = 10;

	/**
	 * Static because it needs no name rules. After the three null checks,
	 * DateUtils.calculateNextDate works out the next run on a calendar in the JVM default time
	 * zone. A null result means the schedule can never fire and is rejected, so the outcome can
	 * depend on the server's zone.
	 */
	public static void validateSumSchedule(SumAppClasses.SumSchedule schedule) throws ValidationException {
		checkNotNull(schedule.getName(), ValueNames.SUM_SCHEDULE_NAME);
		checkNotNull(schedule.getStartDate(), ValueNames.SUM_SCHEDULE_START_DATE);
		checkNotNull(schedule.getEndDate(), ValueNames.SUM_SCHEDULE_END_DATE);
		Long nextRunTime = DateUtils.calculateNextDate(
				DateUtils.getCalendar(TimeZone.getDefault().getID()),
				schedule.getStartDate(),
				schedule.getEndDate(),
				schedule.getPeriodType(),
				schedule.getDaysOfWeek());
		if (nextRunTime == null) {
			throw new CustomValidatorException(ExceptionMessages.SUM_SCHEDULE_CANNOT_BE_RUN);
		}
	}

	public static int MAX_PROMPT_DESCRIPTION_LENGTH = 80;
	public static final int MAX_REASON_CODE_NAME_LENGHT = 32;

	/**
	 * The name must be non-empty and at most 250 characters. The optional description is held to
	 * MAX_PROMPT_DESCRIPTION_LENGTH, which is 80.
	 */
	public void validatePrompt(PromptValue prompt) throws ValidationException {
		checkNotEmpty(prompt.getName(), ValueNames.PROMPT_NAME);
		checkMaxLength(prompt.getName(), ValueNames.PROMPT_NAME, 250);
		if (prompt.getDescription() != null) {
			checkMaxLength(prompt.getDescription(), ValueNames.PROMPT_DESCRIPTION, MAX_PROMPT_DESCRIPTION_LENGTH);		
		}
	}

	/**
	 * The script data must be non-empty. The labels used in messages are literal strings rather
	 * than ValueNames constants.
	 */
	public void validateIvrScript(IvrScriptValue script) throws ValidationException {
		checkNameString(script.getName(), "name", validationFlags);
		checkNotEmpty(script.getData1(), "xml definition");
	}

	public static final int MAX_DIALING_PRIORITY = 10;
	public static final int MAX_DIALING_RATIO = 10;

	public static final String[] TIME_FORMATS = {"HH:mm:ss.SSS", "HH:mm:ss", "HH:mm", "hh:mm a", "HH", "hh a", "H:mm", "h:mm a"};
	public static final String[] DATE_FORMATS = {"yyyy-MM-dd", "MM/dd/yyyy", "MM-dd-yyyy", "MM-dd-yy", "MMM dd", "yyyy", "dd MMM", "dd-MM", "MM-dd"};
	public static final String[] TIME_PERIOD_FORMATS = {"hh:mm:ss.SSS", "hh:mm:ss", "hh:mm", "hh", "mm:ss.SSS", "mm:ss", "mm", "ss.SSS", "ss", "SSS"};
	/**
	 * Filled once when the class is loaded, from CurrencyType values in declaration order.
	 */
	public static final String[] VALID_CURRENCY_SIGNS = getCAVCurrencySigns();
	/**
	 * One shared validator instance is used for every URL-typed CRM value.
	 */
	public static final URLValidator cavURLValidator = URLValidator.INSTANCE;

	public static final int MAX_INITIAL_CALL_PRIORITY = 100;
	public static final int MIN_INITIAL_CALL_PRIORITY = 1;
	/**
	 * Lower bound for the campaign profile maximum dial time, which otherwise may go up to
	 * Integer.MAX_VALUE.
	 */
	public static final int MIN_DIALING_TIMEOUT = 10000;
	public static final int MIN_NUMBER_OF_ATTEMPTS = 0;
	public static final int MAX_NUMBER_OF_ATTEMPTS = 127;
	/**
	 * At most three sort conditions may come from a campaign profile's CRM criteria.
	 */
	public static final int MAX_NUMBER_OF_ORDER_BY_FIELDS = 3;

	public static final int CONNECTOR_MAX_URL_LENGTH = 10240;
	public static final int CONNECTOR_MAX_POST_QUERY_LENGTH = 10240;
	public static final int CONNECTOR_MAX_PARAMS_COUNT = 100;

	/**
	 * 24 × 60 × 60 = 86400, the number of seconds in a day. It is the upper bound for every KPI
	 * duration in the domain configuration.
	 */
	public static final int KPI_MAX_DURATION_VALUE_DAY = 24 * 60 * 60;
	public static final int KPI_MIN_DURATION_VALUE_DAy = 0;

	/**
	 * 1 × 1024 × 1024 = 1048576 and 20 × 1024 × 1024 = 20971520 bytes bound the maximum voice mail
	 * size.
	 */
	public static final int MIN_VM_SIZE_BYTES = 1 * 1024 * 1024;
	public static final int MAX_VM_SIZE_BYTES = 20 * 1024 * 1024;
	/**
	 * Inclusive range used for the internal call queue timeout and the VM ring timeout.
	 */
	public static final int CONFIG_MAX_TIMEOUT_HOUR = 3599;
	public static final int CONFIG_MIN_TIMEOUT_HOUR = 2;

	/**
	 * The array is sized from values().length and indexed by a separate counter, so sign i belongs
	 * to the i-th enum constant.
	 */
	private static String[] getCAVCurrencySigns() {
		String[] signs = new String[CurrencyType.values().length];
		int i = 0;
		for (CurrencyType type : CurrencyType.values()) {
			signs[i] = type.getCurrencySign();
			i++;
		}

		return signs;
	}

	/**
	 * Only URL, EMAIL and PHONE values get a format check; all other types pass silently. Both
	 * exception kinds collapse to one message with the original detail dropped, for example
	 * "Predefined value (abc) is invalid URL". A new PhoneValidator is built on each call.
	 */
	private static void validateCAVSpecial(String value, CRMFieldDataType dataType, String valueName, NumberFormat phoneFormat) throws ValidationException {
		String valueType = "";

		try {
			if (CRMFieldDataType.URL.equals(dataType)) {
				valueType = "URL";
				cavURLValidator.validate(value);
			} else if (CRMFieldDataType.EMAIL.equals(dataType)) {
				valueType = "Email";
				checkIsValidEmail(value, valueName);
			} else if (CRMFieldDataType.PHONE.equals(dataType)) {
				valueType = "Phone Number";
				new PhoneValidator(phoneFormat).validate(value);
			}
		} catch (ValidationException ex) {
			throw new CustomValidatorException(valueName + " is invalid " + valueType);
		} catch (ValidateException ex) {
			throw new CustomValidatorException(valueName + " is invalid " + valueType);
		}
	}

	/**
	 * Used by data types whose restrictions cannot include a list of allowed values.
	 */
	private static void cavPredefinedListNotApplicable(CRMFieldRestrictionHolder restrictionHolder) throws ValidationException {
		if (restrictionHolder.predefinedValues.size() > 0) {
			throw new CustomValidatorException("Predefined list of values is not applicable for " + restrictionHolder.dataType + " object");
		}
	}

	/**
	 * Used by data types whose restrictions cannot include a regular expression.
	 */
	private static void cavRegExpNotApplicable(CRMFieldRestrictionHolder restrictionHolder) throws ValidationException {
		if (restrictionHolder.regexp != null) {
			throw new CustomValidatorException("Regex is not applicable for " + restrictionHolder.dataType + " object");
		}
	}

	/**
	 * Every predefined value is checked as a number when a validator is given, and then by type. A
	 * non-blank default must equal one of the values and is checked again. With values ["1","2"]
	 * and default "3", both values pass, then "3" throws as not in the list. A blank default skips
	 * all default checks.
	 */
	private static void validateCAVDefaultAndPredefinedValues(CRMFieldRestrictionHolder restrictionHolder, NumberValidator numberValidator, NumberFormat phoneFormat) throws ValidationException {
		String defaultValue = restrictionHolder.hasDefaultValue ? restrictionHolder.defaultValueRestriction.getValue() : null;
		boolean isInList = false;
		for (String definedValue : restrictionHolder.predefinedValues) {
			String valueName = "Predefined value (" + definedValue + ")";
			if (definedValue.equals(defaultValue)) {
				isInList = true;
			}
			if (numberValidator != null) {
				validateNumber(numberValidator, definedValue, valueName);
			}

			validateCAVSpecial(definedValue, restrictionHolder.dataType, valueName, phoneFormat);
		}

		if (!StrUtils.isBlank(defaultValue)) {
			if (!isInList) {
				throw new CustomValidatorException("Default value is not in predefined list of values: " + restrictionHolder.predefinedValues);
			}

			if (numberValidator != null) {
				validateNumber(numberValidator, defaultValue, ValueNames.RESTRICTION_DEFAULT_VALUE);
			}

			validateCAVSpecial(defaultValue, restrictionHolder.dataType, ValueNames.RESTRICTION_DEFAULT_VALUE, phoneFormat);
		}
	}


	/**
	 * A missing restriction is not an error; the check is simply skipped.
	 */
	private static void validateNumber(NumberValidator validator, CRMFieldRestrictionValue restriction, String restrictionName) throws ValidationException {
		if (restriction == null ) {
			return;
		}
		
		validateNumber(validator, restriction.getValue(), restrictionName);
	}
	
	/**
	 * Empty text is rejected before parsing. Double.valueOf also accepts forms such as "1e3",
	 * which then go to NumberValidator for the precision and scale rules. A parse failure and a
	 * rule failure give different messages.
	 */
	private static void validateNumber(NumberValidator validator, String value, String valueName) throws ValidationException {
		checkNotEmpty(value, valueName);
		try {
			validator.validate(Double.valueOf(value));
		} catch (NumberFormatException ex) {
			throw new CustomValidatorException("Invalid number format for " + valueName);
		} catch (ValidateException e) {
			throw new CustomValidatorException(e.getMessage());
		}
	}

	/**
	 * A null value is skipped. DATE_TIME, TIME and TIME_PERIOD need a time format, and DATE needs
	 * a date format. The value is split on a single space: the first token is checked against the
	 * date format, and for DATE_TIME the second token holds the time.
	 */
	private static void checkCAVDateTimeValue(CRMFieldDataType type, CRMFieldRestrictionValue value, String valueName, CRMFieldRestrictionValue dateFormat, CRMFieldRestrictionValue timeFormat) throws CustomValidatorException {
		if (value == null) {
			return;
		}
		
		boolean timeFormatMustBe = CRMFieldDataType.DATE_TIME.equals(type) || CRMFieldDataType.TIME.equals(type) || CRMFieldDataType.TIME_PERIOD.equals(type);

		if (timeFormatMustBe && timeFormat == null) {
			throw new CustomValidatorException("Time format must be specified for " + type + " variable");
		}

		if (CRMFieldDataType.DATE.equals(type) && dateFormat == null) {
			throw new CustomValidatorException("Date format must be specified for " + type + " variable");
		}

		String[] dateTime = value.getValue().split(" ");

		if (dateFormat != null) {
			boolean isValid = true;
			try {
				SimpleDateFormat df = new SimpleDateFormat(dateFormat.getValue());
				// DateFormat.parse may stop before the end of the text, so the pattern and token
				// lengths must also match. With pattern "HH:mm", "9:30" parses but is rejected
				// because 4 characters differ from 5.
				if (df.toPattern().length() != dateTime[0].trim().length()) {
					isValid = false;
				}
				df.setLenient(false);
				df.parse(dateTime[0]);
			} catch (ParseException ex) {
				isValid = false;
			}
			if (!isValid) {
				throw new CustomValidatorException(String.format("%s (\"%s\") doesn't satisfy date format \"%s\"", valueName, value.getValue(), dateFormat.getValue()));
			}
		}
		
		boolean isTimeValid = true;
		String timePart = value.getValue();
		// For DATE_TIME the time is the second token, and a value with no space throws. Other
		// types check the whole value as the time.
		if (CRMFieldDataType.DATE_TIME.equals(type) && dateTime.length > 1) {			
			timePart = dateTime[1];
		} else if (CRMFieldDataType.DATE_TIME.equals(type)) {
			throw new CustomValidatorException("Missing time part for " + type + " object");
		}

		// TIME_PERIOD values are judged by FormattedTimeChecker instead of SimpleDateFormat,
		// because their format describes a duration.
		if (timeFormat != null && !CRMFieldDataType.TIME_PERIOD.equals(type)) {
			try {
				SimpleDateFormat df = new SimpleDateFormat(timeFormat.getValue());
				if (df.toPattern().length() != timePart.trim().length()) {
					isTimeValid = false;
				}
				df.setLenient(false);
				df.parse(timePart);
			} catch (ParseException ex) {
				isTimeValid = false;
			}
		} else if (timeFormat != null && !FormattedTimeChecker.isFormatSatisfied(type, timeFormat.getValue(), timePart)) {
			isTimeValid = false;
		}

		// isTimeValid can become false only inside branches that need a non-null timeFormat, so
		// the message below can safely read its value.
		if (!isTimeValid) {
			throw new CustomValidatorException(String.format("%s (\"%s\") doesn't satisfy time format \"%s\"", valueName, timePart, timeFormat.getValue()));
		}
	}

	/**
	 * Uses a NumberValidator built from the holder's precision and scale. When a predefined list
	 * exists, only the list and the default are checked and min and max are ignored. Otherwise the
	 * default, min and max are validated as numbers, then parsed and ordered. Min "10" with max
	 * "5" throws "Invalid min/max values".
	 */
	private static void checkCAVNumberDefaultMinMaxValue(CRMFieldRestrictionHolder restrictionHolder, NumberFormat phoneFormat) throws ValidationException {
		NumberValidator numberValidator = new NumberValidator(restrictionHolder.precision, restrictionHolder.scale);

		if (restrictionHolder.predefinedValues.size() > 0) {
			validateCAVDefaultAndPredefinedValues(restrictionHolder, numberValidator, phoneFormat);
			return;
		}

		validateNumber(numberValidator, restrictionHolder.hasDefaultValue ? restrictionHolder.defaultValueRestriction : null, ValueNames.RESTRICTION_DEFAULT_VALUE);
		validateNumber(numberValidator, restrictionHolder.minValueRestriction, ValueNames.RESTRICTION_MIN_VALUE);
		validateNumber(numberValidator, restrictionHolder.maxValueRestriction, ValueNames.RESTRICTION_MAX_VALUE);

		// These parses cannot fail on bad text: validateNumber has already rejected any value
		// Double.valueOf cannot read.
		Double minValue = restrictionHolder.minValueRestriction != null ? Double.parseDouble(restrictionHolder.minValueRestriction.getValue()) : null;
		Double maxValue = restrictionHolder.maxValueRestriction != null ? Double.parseDouble(restrictionHolder.maxValueRestriction.getValue()) : null;
		Double defaultValue = restrictionHolder.hasDefaultValue ? Double.parseDouble(restrictionHolder.defaultValueRestriction.getValue()) : null;

		if (minValue != null && maxValue != null && minValue > maxValue) {
			throw new CustomValidatorException("Invalid min/max values");
		}

		if (defaultValue != null) {
			if (minValue != null && minValue > defaultValue) {
				throw new CustomValidatorException("Default value \"" + defaultValue + "\" is less than minimum = " + minValue);
			}

			if (maxValue != null && maxValue < defaultValue) {
				throw new CustomValidatorException("Default value \"" + defaultValue + "\" is greater than maximum = " + maxValue);
			}
		}
	}

	/**
	 * Periods accept neither a regex nor a list, and they need a period format. Each value must
	 * satisfy that format and must also be a whole number for Long.parseLong. The bounds are
	 * compared numerically, and the error messages show the values rendered back in the period
	 * format.
	 */
	private static void checkCAVTimePeriodDefaultMinMax(CRMFieldRestrictionHolder restrictionHolder) throws ValidationException {
		cavRegExpNotApplicable(restrictionHolder);
		cavPredefinedListNotApplicable(restrictionHolder);

		checkNotNull(restrictionHolder.periodFormat, ValueNames.RESTRICTION_PERIOD_FORMAT);

		checkCAVDateTimeValue(CRMFieldDataType.TIME_PERIOD, restrictionHolder.hasDefaultValue ? restrictionHolder.defaultValueRestriction : null, ValueNames.RESTRICTION_DEFAULT_VALUE, null, restrictionHolder.periodFormat);
		checkCAVDateTimeValue(CRMFieldDataType.TIME_PERIOD, restrictionHolder.minValueRestriction, ValueNames.RESTRICTION_MIN_VALUE, null, restrictionHolder.periodFormat);
		checkCAVDateTimeValue(CRMFieldDataType.TIME_PERIOD, restrictionHolder.maxValueRestriction, ValueNames.RESTRICTION_MAX_VALUE, null, restrictionHolder.periodFormat);

		// Sets the format used only to render values in the range error messages below.
		String timeFormat = "hh:mm:ss.SSS";
		if (restrictionHolder.periodFormat != null) {
			timeFormat = restrictionHolder.periodFormat.getValue();
		}

		Long minValue = restrictionHolder.minValueRestriction != null ? Long.parseLong(restrictionHolder.minValueRestriction.getValue()) : null;
		Long maxValue = restrictionHolder.maxValueRestriction != null ? Long.parseLong(restrictionHolder.maxValueRestriction.getValue()) : null;
		Long defaultValue = restrictionHolder.hasDefaultValue ? Long.parseLong(restrictionHolder.defaultValueRestriction.getValue()) : null;

		if (minValue != null && maxValue != null && minValue > maxValue) {
			throw new CustomValidatorException("Invalid min/max values");
		}

		if (defaultValue != null) {
			if (minValue != null && minValue > defaultValue) {
				throw new CustomValidatorException("Default value \"" + CommonUtils.msecToFormatedTimePeriod(defaultValue, timeFormat) + "\" is less than minimum = " + CommonUtils.msecToFormatedTimePeriod(minValue, timeFormat));
			}

			if (maxValue != null && maxValue < defaultValue) {
				throw new CustomValidatorException("Default value \"" + CommonUtils.msecToFormatedTimePeriod(defaultValue, timeFormat) + "\" is greater than maximum = " + CommonUtils.msecToFormatedTimePeriod(maxValue, timeFormat));
			}
		}
	}

	/**
	 * Each value is first checked against its formats. The date parts and the time parts are then
	 * compared in two separate passes, so for DATE_TIME a default with an earlier date than the
	 * maximum but a later time of day still fails the time pass. The messages show Date.toString
	 * output, not the user's text.
	 */
	private static void checkCAVDateTimeDefaultMinMax(CRMFieldRestrictionHolder restrictionHolder) throws ValidationException {
		cavRegExpNotApplicable(restrictionHolder);
		cavPredefinedListNotApplicable(restrictionHolder);

		checkCAVDateTimeValue(restrictionHolder.dataType, restrictionHolder.hasDefaultValue ? restrictionHolder.defaultValueRestriction : null, ValueNames.RESTRICTION_DEFAULT_VALUE, restrictionHolder.dateFormat, restrictionHolder.timeFormat);
		checkCAVDateTimeValue(restrictionHolder.dataType, restrictionHolder.minValueRestriction, ValueNames.RESTRICTION_MIN_VALUE, restrictionHolder.dateFormat, restrictionHolder.timeFormat);
		checkCAVDateTimeValue(restrictionHolder.dataType, restrictionHolder.maxValueRestriction, ValueNames.RESTRICTION_MAX_VALUE, restrictionHolder.dateFormat, restrictionHolder.timeFormat);


		if (restrictionHolder.dateFormat != null) {
			DateFormat df = new SimpleDateFormat(restrictionHolder.dateFormat.getValue());
			// A null type makes getCAVDateTime parse the whole value. DateFormat.parse stops once
			// the date pattern is matched, so a trailing time part is ignored here.
			Date defaultValue = getCAVDateTime(restrictionHolder.hasDefaultValue ? restrictionHolder.defaultValueRestriction : null, df, null);
			Date minValue = getCAVDateTime(restrictionHolder.minValueRestriction, df, null);
			Date maxValue = getCAVDateTime(restrictionHolder.maxValueRestriction, df, null);

			if (minValue != null && maxValue != null && minValue.after(maxValue)) {
				throw new CustomValidatorException("Invalid min/max values");
			}

			if (defaultValue != null) {
				if (minValue != null && minValue.after(defaultValue)) {
					throw new CustomValidatorException("Default value \"" + defaultValue + "\" is before minimum date  " + minValue);
				}

				if (maxValue != null && maxValue.before(defaultValue)) {
					throw new CustomValidatorException("Default value \"" + defaultValue + "\" is after maximum date " + maxValue);
				}
			}
		}

		if (restrictionHolder.timeFormat != null) {
			DateFormat df = new SimpleDateFormat(restrictionHolder.timeFormat.getValue());
			Date defaultValue = getCAVDateTime(restrictionHolder.hasDefaultValue ? restrictionHolder.defaultValueRestriction : null, df, restrictionHolder.dataType);
			Date minValue = getCAVDateTime(restrictionHolder.minValueRestriction, df, restrictionHolder.dataType);
			Date maxValue = getCAVDateTime(restrictionHolder.maxValueRestriction, df, restrictionHolder.dataType);

			if (minValue != null && maxValue != null && minValue.after(maxValue)) {
				throw new CustomValidatorException("Invalid min/max values");
			}

			if (defaultValue != null) {
				if (minValue != null && minValue.after(defaultValue)) {
					throw new CustomValidatorException("Default value \"" + defaultValue + "\" is before minimum time  " + minValue);
				}

				if (maxValue != null && maxValue.before(defaultValue)) {
					throw new CustomValidatorException("Default value \"" + defaultValue + "\" is after maximum time " + maxValue);
				}
			}
		}
	}

	/**
	 * Returns null for a missing restriction. For DATE_TIME only the text after the first space is
	 * parsed. A ParseException becomes a CustomValidatorException with the parser's message.
	 */
	private static Date getCAVDateTime(CRMFieldRestrictionValue value, DateFormat df, CRMFieldDataType type) throws ValidationException {
		try {
			if (value == null) {
				return null;
			}
			
			if (CRMFieldDataType.DATE_TIME.equals(type)) {
				return df.parse(value.getValue().split(" ")[1]);
			}

			return df.parse(value.getValue());
		} catch (ParseException ex) {
			throw new CustomValidatorException(ex.getMessage());
		}
	}

	/**
	 * Without a list, the min and max restrictions hold lengths, not values. They default to 1 and
	 * 250, must be ordered and must each lie from 1 to 250. Min "5" with max "3" throws, and max
	 * "300" fails its range. A default is checked by type, then its length must fall within min
	 * and max.
	 */
	private static void checkCAVStringDefaultMinMax(CRMFieldRestrictionHolder restrictionHolder, NumberFormat phoneFormat) throws ValidationException {
		if (restrictionHolder.predefinedValues.size() > 0) {
			validateCAVDefaultAndPredefinedValues(restrictionHolder, null, phoneFormat);
			return;
		}

		int maxLength = 250;

		if (restrictionHolder.maxValueRestriction != null) {
			maxLength = safeIntegerParse(restrictionHolder.maxValueRestriction.getValue(), ValueNames.RESTRICTION_MAX_VALUE);
		}

		int minLength = 1;

		if (restrictionHolder.minValueRestriction != null) {
			minLength = safeIntegerParse(restrictionHolder.minValueRestriction.getValue(), ValueNames.RESTRICTION_MIN_VALUE);
		}

		if (minLength > maxLength) {
			throw new CustomValidatorException("Invalid min/max values");
		}

		checkRange(maxLength, ValueNames.RESTRICTION_MAX_VALUE, 1, 250);
		checkRange(minLength, ValueNames.RESTRICTION_MIN_VALUE, 1, 250);


		if (restrictionHolder.hasDefaultValue) {
			if (minLength > maxLength) {
				throw new CustomValidatorException("Invalid min/max values");
			}

			validateCAVSpecial(restrictionHolder.defaultValueRestriction.getValue(), restrictionHolder.dataType, ValueNames.RESTRICTION_DEFAULT_VALUE, phoneFormat);
			checkLengthRange(restrictionHolder.defaultValueRestriction.getValue(), ValueNames.RESTRICTION_DEFAULT_VALUE, minLength, maxLength);
		}
	}

	/**
	 * Wraps the raw restrictions in a holder and picks the check set by data type. PHONE defaults
	 * are checked even without a list, and again after a list check. BOOLEAN allows no list, and
	 * its default must be a boolean string. Types not named in the switch get no restriction
	 * checks.
	 */
	private static void validateCRMFieldRestrictions(CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions, NumberFormat phoneFormat) throws ValidationException, ValidationFailedException {
		CRMFieldRestrictionHolder restrictionHolder = new CRMFieldRestrictionHolder(dataType, restrictions);

		switch (dataType) {
			case STRING:
			case EMAIL:
			case URL:
				checkCAVStringDefaultMinMax(restrictionHolder, phoneFormat);
				break;

			case TIME:
			case DATE:
			case DATE_TIME:
				checkCAVDateTimeDefaultMinMax(restrictionHolder);
				break;

			case TIME_PERIOD:
				checkCAVTimePeriodDefaultMinMax(restrictionHolder);
				break;

			case CURRENCY:
			case NUMBER:
			case PERCENT:
				checkCAVNumberDefaultMinMaxValue(restrictionHolder, phoneFormat);
				break;

			case PHONE:
				if (restrictionHolder.predefinedValues.size() > 0) {
					validateCAVDefaultAndPredefinedValues(restrictionHolder, null, phoneFormat);
				}

				if (restrictionHolder.hasDefaultValue) {
					validateCAVSpecial(restrictionHolder.defaultValueRestriction.getValue(), dataType, ValueNames.RESTRICTION_DEFAULT_VALUE, phoneFormat);
				}
				break;

			case BOOLEAN:
				cavPredefinedListNotApplicable(restrictionHolder);
				if (restrictionHolder.hasDefaultValue) {
					isValidBooleanString(restrictionHolder.defaultValueRestriction.getValue(), ValueNames.RESTRICTION_DEFAULT_VALUE);
				}
				break;
			default:
				break;
		}
	}
	
	public void validateCAVGroup(CAVGroupValue value) throws ValidationException {
		checkNameString(value.getName(), ValueNames.CAV_GROUP_NAME, validationFlags);
		if (value.getDescription() != null) {
			checkMaxLength(value.getDescription(), ValueNames.CAV_GROUP_DESC, 250);
		}
	}
	
	/**
	 * Checks the name and description, refuses the secure and CCF flags together, then checks the
	 * restrictions of the variable's type.
	 */
	public void validateCAVFullValue(CAVFullValue value, NumberFormat phoneFormat) throws ValidationException, ValidationFailedException {
		checkNameString(value.getName(), ValueNames.CAV_NAME, validationFlags);
		if (value.getDescription() != null) {
			checkMaxLength(value.getDescription(), ValueNames.CAV_GROUP_DESC, 250);
		}
		
		checkSecureFlag(value);
		validateCRMFieldRestrictions(value.getType(), value.getFieldRestrictions(), phoneFormat);
	}
	
	/**
	 * The message presents the two flags as "Sensitive Data" and "Reporting".
	 */
	private static void checkSecureFlag(CAVFullValue value) throws CustomValidatorException {
		if (value.isSecure() && value.isCCF()) {
			throw new CustomValidatorException("CAV variable cannot be with the \"Sensitive Data\" and \"Reporting\" flag at the same time.");
		}
	}

	/**
	 * The CRM criteria text is unmarshalled with JAXB. A failure is logged and rethrown as
	 * ValidationFailedException, not as a ValidationException. After the range checks, at least
	 * one of flag bits 23, 24 or 25 must be set. A non-blank default ANI is filtered for the
	 * number format, and the filtered form is checked.
	 */
	public void validateCampaignProfile(DialProfileFullValue value, NumberFormat nmf) throws ValidationException, ValidationFailedException {
		checkNameString(value.getName(), ValueNames.CAMPAIGN_PROFILE_NAME, validationFlags);
		if (value.getDescription() != null) {
			checkMaxLength(value.getDescription(), ValueNames.CAMPAIGN_PROFILE_DESC, 250);
		}
		
		CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
		try {
			crmCriteria.unmarshall(value.getCRMCriteria());
		} catch (JAXBException ex) {
			log.warn("Failed to unmarshall crm criteria: \"" + value.getCRMCriteria() + "\"", ex);
			throw new ValidationFailedException("Failed to validate crm criteria");
		}

		// Here the length check is applied to the parsed sort conditions, which limits their count
		// to MAX_NUMBER_OF_ORDER_BY_FIELDS.
		checkMaxLength(crmCriteria.getSortConditions(), "campaign profile order by fields", MAX_NUMBER_OF_ORDER_BY_FIELDS);
		if (value.getDescription() != null) {
			checkMaxLength(value.getDescription(), ValueNames.CAMPAIGN_PROFILE_DESC, 250);
		}
	
		checkRange(value.getMaxDialTime(), ValueNames.CAMPAIGN_PROFILE_DIAL_TIMEOUT, MIN_DIALING_TIMEOUT, Integer.MAX_VALUE);
		checkRange(value.getCallPriority(), ValueNames.CAMPAIGN_PROFILE_INIT_CALL_PRIOR, MIN_INITIAL_CALL_PRIORITY, MAX_INITIAL_CALL_PRIORITY);
		checkRange(value.getMaxCharges(), ValueNames.CAMPAIGN_PROFILE_MAX_CHARGES, 0, Integer.MAX_VALUE);
		checkRange(value.getMaxRedials(), ValueNames.CAMPAIGN_PROFILE_NUM_OF_ATTEMPTS, MIN_NUMBER_OF_ATTEMPTS, MAX_NUMBER_OF_ATTEMPTS);
		// at least one of the number kinds must be included
		if (!FlagsUtil.isSetAny(value.getFlags(), new int[]{23, 24, 25})) {
			throw new CustomValidatorException("Failed to validate includeNumbers: At least one number should be included!");
		}


		try {
			String ani = value.getAnisForOutbound().getDefaultANI();
			if (!StrUtils.isBlank(ani)) {
				ani = PhoneUtils.Ani.filter(ani, nmf);
				PhoneUtils.Ani.check(ani, nmf);
			}
		} catch (InvalidANIException ex) {
			// The message carries the ANI reported by the exception, which is the filtered form
			// and may differ from what the caller sent.
			throw new CustomValidatorException("Invalid ANI \"" + ex.getAni() + "\":" + ex.getMessage());
		}
	}
	
	/**
	 * A field mapped to content must have the same data type as that content. A none mapping skips
	 * this rule. The restrictions are then checked as for custom variables.
	 */
	public void validateCrmFieldInfoValue(CRMFieldInfoLight value, NumberFormat phoneFormat) throws ValidationException, ValidationFailedException {
		checkNameString(value.getName(), ValueNames.CAV_NAME, validationFlags);
		
		CrmMappedContentType mappedType = value.getMappedContentType(); 
		if (!CrmMappedContentType.isNone(mappedType) && !mappedType.getDataType().equals(value.getDataType())) {
			throw new CustomValidatorException("Contact field of type " + value.getDataType() + " can't be mapped to content of type " +  mappedType.getDataType());
		}
		
		validateCRMFieldRestrictions(value.getDataType(), value.getRestrictions(), phoneFormat);
	}

	/**
	 * The optional parts get length limits, the URL must pass checkIsUrlValid and the scheme test,
	 * and the post query may not hold a literal '?'. For example, "a=1?b=2" is refused.
	 */
	public void validateConnectorValue(ConnectorValue value) throws ValidationException {
		checkNameString(value.getName(), ValueNames.CONNECTOR_NAME, validationFlags);

		if (value.getDescription() != null) {
			checkMaxLength(value.getDescription(), ValueNames.CONNECTOR_DESCRIPTION, 250);
		}

		if (value.getUrl() != null) {
			checkMaxLength(value.getUrl(), ValueNames.CONNECTOR_URL, CONNECTOR_MAX_URL_LENGTH);
		}

		if (value.getPostQuery() != null) {
			checkMaxLength(value.getPostQuery(), ValueNames.CONNECTOR_POST_QUERY, CONNECTOR_MAX_POST_QUERY_LENGTH);
		}

		if (value.getStartingConnectorMessage() != null) {
			checkMaxLength(value.getStartingConnectorMessage(), ValueNames.CONNECTOR_START_PAGE_TEXT, 250);
		}


		checkIsUrlValid(value.getUrl(), ValueNames.CONNECTOR_URL);

		// String.matches has to match the whole URL, so the trailing .* lets anything follow the
		// scheme prefix.
		if (!value.getUrl().matches("^http(s)*://.*")) {
			throw new CustomValidatorException("Url must starts with http:// or https://");
		}

		if (value.getPostQuery() != null && value.getPostQuery().indexOf('?') >= 0) {
			throw new CustomValidatorException("Post query must not contain unescaped question mark character ('?')");
		}
	}

	/**
	 * Supplies the labels used in password policy error messages. Any entry without a case gets a
	 * fallback label that includes the entry itself.
	 */
	private static String pwdPolicyEntryName(PwdPolicyEntry entry) {
		switch (entry)	{
			case ADMINLOCKOUT: return "max failure admin login attempts";
			case CAPITAL_SMBL: return "min number of capital characters";
			case DIGIT: return "min number of digits";
			case LOCKOUT: return "max failure login attempts";
			case MIN_LENGTH: return "min length";
			case REUSELIFE: return "force password history";
			case SPECIAL_SMBL: return "min number of specifal characters";
			case TIMELIFE: return "password expire";
			case CANRESETPASSWORD: return "Users Can Request New Password on Login Page";
			case QUESTCANTCONTAINPWD: return "Password Question Answer Cannot Contain Password";
			case ALLOWEDSPECIALSMBLS: return "Allowed special symbols";
			case CANTCONTAINUSERNAME: return "Cannot contain username";
			default:
				return "Unknown password policy entry: " + entry;
		}
	}

	/**
	 * Checks timeout and KPI ranges, the voice mail reply-to address and size, every password
	 * policy entry, and the report and recordings FTP settings. Each FTP block is checked only
	 * when its host name is non-blank.
	 */
	public void validateVCCConfiguration(DomainConfig domainConfig, PwdPolicy pwdPolicy, DomainFtpValue ftpValue, DomainVM2EmailValue emailValue) throws ValidationException, XMLConfig.XMLConfigException {

		checkRange(domainConfig.getInternalCallQueueTimeOut(), "Internal Call queue timeout", CONFIG_MIN_TIMEOUT_HOUR, CONFIG_MAX_TIMEOUT_HOUR);
		checkRange(domainConfig.getVmRingTimeout(), "VM Ring Timeout", CONFIG_MIN_TIMEOUT_HOUR, CONFIG_MAX_TIMEOUT_HOUR);
		checkRange(domainConfig.getMinimumTime(), "Minimum Time", 0, Integer.MAX_VALUE);
		checkRange(domainConfig.getSpeedOfAnswer(), "Speed of Answer",  0, Integer.MAX_VALUE );
		checkRange(domainConfig.getLongACWTime(), "Long ACW Time", KPI_MIN_DURATION_VALUE_DAy, KPI_MAX_DURATION_VALUE_DAY);
		checkRange(domainConfig.getLongCallDuration(), "Long Call Duration", KPI_MIN_DURATION_VALUE_DAy, KPI_MAX_DURATION_VALUE_DAY);
		checkRange(domainConfig.getLongHoldDuration(), "Long Hold Duration", KPI_MIN_DURATION_VALUE_DAy, KPI_MAX_DURATION_VALUE_DAY);
		checkRange(domainConfig.getLongParkDuration(), "Long Park Duration", KPI_MIN_DURATION_VALUE_DAy, KPI_MAX_DURATION_VALUE_DAY);
		checkRange(domainConfig.getShortACWTime(), "Short ACW Time", KPI_MIN_DURATION_VALUE_DAy, KPI_MAX_DURATION_VALUE_DAY);
		checkRange(domainConfig.getShortCallDuration(), "Short Call Duration", KPI_MIN_DURATION_VALUE_DAy, KPI_MAX_DURATION_VALUE_DAY);

		if (!StrUtils.isBlank(emailValue.getReplyTo())) {
			checkMaxLength(emailValue.getReplyTo(), "E-mail address for error messages", 250);
			checkIsValidEmail(emailValue.getReplyTo(), "E-mail address for error messages");
		}
		checkRange(emailValue.getMaxVMSize(), "Max voice mail size", MIN_VM_SIZE_BYTES, MAX_VM_SIZE_BYTES);

		// Every PwdPolicyEntry constant is visited. A missing value is an error unless the entry
		// is optional. A value of 0 skips the range check, so for example a minimum length of 0
		// passes even when the entry's minimum is higher.
		for (PwdPolicyEntry policyEntry : PwdPolicyEntry.values()) {
			Integer value = pwdPolicy.getPolicyEntryValue(policyEntry);
			if (value == null) {
				if (!policyEntry.isOptional()) {
					throw new ValidationException.ValueRequiredException(pwdPolicyEntryName(policyEntry));
				}
				continue;
			}
			if (value != 0) {
				checkRange(value, pwdPolicyEntryName(policyEntry), policyEntry.getMinValue(), policyEntry.getMaxValue());
			}
		}

		// Once a report host is given, it must pass checkHostResolve, and the password and user
		// name become required.
		if (!StrUtils.isBlank(ftpValue.getReportFtpHostName())) {
			checkMaxLength(ftpValue.getReportFtpHostName(), "Report FTP hostname", 250);
			checkHostResolve(ftpValue.getReportFtpHostName(), "Report FTP Host name");

			checkMaxLength(ftpValue.getReportFtpPassword(), "Report FTP password", MAX_PASSWORD_LENGTH);
			checkNotEmpty(ftpValue.getReportFtpPassword(), "Report FTP password");

			checkNotEmpty(ftpValue.getReportFtpUserName(), "Report FTP username");
			checkMaxLength(ftpValue.getReportFtpUserName(), "Report FTP username", 250);
		}

		// Same pattern for the recordings FTP, with the password checked for emptiness before its
		// length.
		if (!StrUtils.isBlank(ftpValue.getFtpHostName())) {
			checkMaxLength(ftpValue.getFtpHostName(), "Recordings FTP hostname", 250);
			checkHostResolve(ftpValue.getFtpHostName(), "Recordings  FTP Host name");

			checkNotEmpty(ftpValue.getFtpPassword(), "Recordings FTP password");
			checkMaxLength(ftpValue.getFtpPassword(), "Recordings FTP password", MAX_PASSWORD_LENGTH);


			checkNotEmpty(ftpValue.getFtpUserName(), "Recordings FTP username");
			checkMaxLength(ftpValue.getFtpUserName(), "Recordings FTP username", 250);
		}
	}

	public static final int DIALING_RULE_MAX_CONTACT_TEXT = 1000;

	/**
	 * Only the name rules and a non-empty set of values are enforced.
	 */
	public void validateDialingRule(DialingRule rule) throws ValidationException {
		checkNameString(rule.getName(), "Dialing rule name", validationFlags);
		checkNotEmpty(rule.getValues(), "Dialing possible contact text");
	}
	
	
	/**
	 * Callback for a validation step on one value; it may throw any checked exception.
	 */
	public static interface ValidationAction<T> {
		void validate(T value) throws Exception;
	}
}
