/*
 * Converts between the admin web-service objects and the internal value objects for users, skills,
 * roles, campaigns, dispositions, prompts, dial profiles, call variables, contact fields, web
 * connectors, dialing rules and domain settings. Methods that read internal values decode packed
 * long or boolean flag words into named properties. The matching write methods set the same bit
 * positions, so each read and write pair must change together. Most write methods fill an existing
 * value through updateValue, so a null request field keeps the stored value unless a non-patch
 * ModifyMode asks for overwriting. Names are resolved to ids through AdminSessionHelper and its
 * session. All methods are static and share only constants and a logger.
 */
package com.syratec.ws.admin.management;

import com.google.common.annotations.VisibleForTesting;
import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.datatype.common.formatter.TimePeriodFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.AdminAppTranslationValue;
import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmCriteriaExt;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.I18nAppName;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserGroupValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.expression.ConditionGrouping;
import com.syratec.i18n.ObjectTextKey;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CampaignFlagsUtil;
import com.syratec.inf.interfaces.CrmCriteriaExtImpl;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportFolderValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.VariableException;
import com.syratec.nice.NiceFeature;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.CompareOperator;
import com.syratec.util.DayOfWeek;
import com.syratec.util.DiffCollection;
import com.syratec.util.EncryptingUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.XMLConfig;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.service.AdminAppTranslation;
import com.syratec.ws.admin.service.AdminConfigTranslation;
import com.syratec.ws.admin.service.AdminRole;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.AgentState;
import com.syratec.ws.admin.service.AutodialCampaign;
import com.syratec.ws.admin.service.BaseOutboundCampaign;
import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.CallType;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariableRestriction;
import com.syratec.ws.admin.service.CallVariablesGroup;
import com.syratec.ws.admin.service.Campaign;
import com.syratec.ws.admin.service.CampaignCallWrapup;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignDialingMode;
import com.syratec.ws.admin.service.CampaignDialingSchedule;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignMode;
import com.syratec.ws.admin.service.CampaignNumberSchedule;
import com.syratec.ws.admin.service.CampaignProfileFilter;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CampaignStateDialingRule;
import com.syratec.ws.admin.service.CampaignStrategies;
import com.syratec.ws.admin.service.CampaignStrategyFilter;
import com.syratec.ws.admin.service.CampaignTimeZoneAssignment;
import com.syratec.ws.admin.service.CampaignsSettings;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactFieldRestriction;
import com.syratec.ws.admin.service.ContactsLookupResult;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.CrmCriteriaGroupingType;
import com.syratec.ws.admin.service.CrmFieldCriterion;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.CrmManagerRole;
import com.syratec.ws.admin.service.CustomDispositionType;
import com.syratec.ws.admin.service.DateRange;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.DispositionEmail;
import com.syratec.ws.admin.service.DispositionTypeParams;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.ExtensionSettings;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.I18nObjectField;
import com.syratec.ws.admin.service.I18nObjectType;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.MediaTypeConfig;
import com.syratec.ws.admin.service.MediaTypeItem;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.PasswordPolicies;
import com.syratec.ws.admin.service.PromptInfo;
import com.syratec.ws.admin.service.PromptType;
import com.syratec.ws.admin.service.ReasonCode;
import com.syratec.ws.admin.service.Record;
import com.syratec.ws.admin.service.ReportingRole;
import com.syratec.ws.admin.service.SForceEmailAccount;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.SpeedDialNumber;
import com.syratec.ws.admin.service.SupervisorRole;
import com.syratec.ws.admin.service.TimePeriod;
import com.syratec.ws.admin.service.TimeRange;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserProfile;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.WebConnectorAgentAppType;
import com.syratec.ws.admin.service.WebConnectorCTIWebServicesType;
import com.syratec.ws.admin.service.WebConnectorTriggerType;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.permissions.AdminPermission;
import com.syratec.ws.permissions.AdminPermissionType;
import com.syratec.ws.permissions.AgentPermission;
import com.syratec.ws.permissions.AgentPermissionType;
import com.syratec.ws.permissions.CrmManagerPermission;
import com.syratec.ws.permissions.CrmManagerPermissionType;
import com.syratec.ws.permissions.PermissionsHelper;
import com.syratec.ws.permissions.ReportingPermission;
import com.syratec.ws.permissions.ReportingPermissionType;
import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.permissions.SupervisorPermissionType;
import com.syratec.ws.service.KeyValuePair;
import com.syratec.ws.service.RemoteHostLoginSettings;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.xml.bind.JAXBException;


// Conversion helpers that map user, skill and role values to and from the admin service types,
// plus lookup helpers.
public class TypesConverter {

  private final static Logger log = new Logger(TypesConverter.class);

  /**
   * Sixty thousand milliseconds. Strategy start offsets and redial timeouts are divided by this on
   * the way out, so any remainder below a whole minute is dropped; for example 150000 ms becomes
   * 2.
   */
  private final static int MILLISECONDS_IN_MINUTE = 60 * 1000;

  /**
   * Eighty-six million four hundred thousand milliseconds, which still fits in an int. Strategy
   * period start times are divided by it to get a zero-based day count before one is added.
   */
  private final static int MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000;

    //--------------------------------------------------------------------------------------------
    //      C A M P A I G N / P R O F I L E S . G E N E R A L . P R O P .
    //--------------------------------------------------------------------------------------------

    private final static int ONE_MEGABYTE_SIZE = 1024 * 1024;

  /**
   * Returns flags with the bit set or cleared as enable says, for bits 0 to 63 of a single long
   * word. A null enable means the request left the option out, so the stored word comes back
   * unchanged. A bit outside the range throws IllegalArgumentException before enable is looked at.
   */
  private static Long updateFlag (Long flags, int bit, Boolean enable) {
    if (bit >= 0 && bit <= 63) {
      if (enable != null) {
        return FlagsUtil.set(flags.longValue(), bit, enable.booleanValue());
      }
      return flags;
    } else {
      throw new IllegalArgumentException("flag bit is " + bit);
    }
  }

  /**
   * Same rule for a boolean flag array: a null enable leaves it alone and out-of-range bits throw.
   * This overload returns nothing, so its effect reaches the caller only through the array it was
   * given; toUserValue wraps that same array in PermissionsHelper afterwards for that reason.
   */
  private static void updateFlag (boolean[] flags, int bit, Boolean enable) {
    if (bit >= 0 && bit <= 63) {
      if (enable != null) {
        FlagsUtil.set(flags, bit, enable);
      }
    } else {
      throw new IllegalArgumentException("flag bit is " + bit);
    }
  }

  /**
   * Writes a bit of the second flag word, whose bits callers number 64 to 127. The number is
   * shifted down by 64 before the single-word check, so bit 65 becomes bit 1 of the word passed
   * in. Numbers below 64 or above 127 throw instead of landing in the first word.
   */
  private static Long updateFlag2 (Long flags, int bit, Boolean enable) {
    if (bit >= 64 && bit <= 127) {
      return updateFlag(flags, bit - 64, enable);
    } else {
      throw new IllegalArgumentException("flag2 bit is " + bit);
    }
  }

  /**
   * Merge rule used by nearly every partial update here: a non-null new value wins and a null one
   * keeps the old value. A caller therefore cannot clear a field to null through this overload.
   */
  private static <T> T updateValue (T oldValue, T newValue) {
    if (newValue != null) {
      return newValue;
    } else {
      return oldValue;
    }
  }

  /**
   * Patch-aware merge. When patch is false the new value is returned even if it is null, so a full
   * replace clears fields the request omitted. When patch is true it behaves like the two-argument
   * form.
   */
  private static <T> T updateValue (T oldValue, T newValue, boolean patch) {
    if (!patch) {
      return newValue;
    }
    if (newValue != null) {
      return newValue;
    }
    return oldValue;
  }

  /**
   * Linear scan that returns the first object whose name equals the given one, or null when none
   * does. A null name throws at once rather than matching objects that have no name. With
   * duplicate names, collection order decides which one is returned.
   */
  public static <T extends NamedIdObject<?>> T findByName(Collection<T> objects, String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    for (T object : objects) {
      if (name.equals(object.getName())) {
        return object;
      }
    }
    return null;
  }

  /**
   * Same scan keyed on id, compared with equals so boxed Long ids match by value rather than by
   * identity. A null id throws; no match returns null.
   */
  public static <T extends NamedIdObject<?>> T findById(Collection<T> objects, Long id) {
    if (id == null) {
      throw new NullPointerException("id is null");
    }
    for (T object : objects) {
      if (id.equals(object.getId())) {
        return object;
      }
    }
    return null;
  }

  /**
   * The id takes precedence: when it is non-null the name is ignored entirely, even if it names a
   * different object. Only a null id falls back to the name lookup, which then throws if the name
   * is also null.
   */
  public static <T extends NamedIdObject<?>> T findByNameOrId(Collection<T> objects, String name, Long id) {
    return id != null ? findById(objects, id) : findByName(objects, name);
  }

  /**
   * Variant for callers that need the object to exist; a missing name becomes an
   * ObjectNotFoundException carrying that name.
   */
  public static <T extends NamedIdObject<?>> T findByNameExisting(Collection<T> objects, String name) throws ObjectNotFoundException {
    T result = findByName(objects, name);
    if (result == null) {
      throw new ObjectNotFoundException("Unable to find object with name " + name);
    }
    return result;
  }

  /**
   * Same as findByNameOrId, but a miss becomes ObjectNotFoundException, with a message built by
   * CommonUtils.echoNameOrId from whichever of name and id were supplied.
   */
  public static <T extends NamedIdObject<?>> T findByNameOrIdExisting(Collection<T> objects, String name, Long id) throws ObjectNotFoundException {
    T result = findByNameOrId(objects, name, id);
    if (result == null) {
      throw new ObjectNotFoundException("Unable to find object with " + CommonUtils.echoNameOrId(name, id));
    }
    return result;
  }

  /**
   * Copies the field name, column number and key marker of one import mapping entry into the
   * scheduler's mapping field type.
   */
  public static SumAppClasses.SumMappingField toSumMappingField(FieldEntry source) {
    return new SumAppClasses.SumMappingField(source.getFieldName(), source.getColumnNumber(), source.isKey());
  }

  /**
   * Builds the general section for a user from its value object. Password and activity options are
   * read from the boolean flag array. The locale id is resolved to both its id and its name
   * through the helper. A missing media configuration is replaced with an empty
   * SccUserConfigValue, so the result always carries one entry per media type.
   */
  public static UserGeneralInfo toUserGeneralInfo(UserValue source, AdminSessionHelper helper) throws ServerException {
    UserGeneralInfo dest = new UserGeneralInfo();
    boolean[] flags = source.getFlags();
    // Bits 16, 17 and 15 hold must-change-password, can-change-password and active. toUserValue
    // writes the same three bits, so the positions must stay in step.
    dest.setMustChangePassword(FlagsUtil.isSet(flags, 16));
    dest.setCanChangePassword(FlagsUtil.isSet(flags, 17));
    dest.setActive(FlagsUtil.isSet(flags, 15));
    dest.setEMail(source.getEMail());
    dest.setFirstName(source.getFirstName());
    dest.setLastName(source.getLastName());
    dest.setFullName(source.getFullName());
    dest.setPhoneNumber(source.getPhoneNumber());
    dest.setUnifiedCommunicationId(source.getUnifiedId());
    // An unknown or null locale id leaves both the locale id and the locale name null in the
    // result rather than failing.
    LocaleValue userLocale = helper.getLocale(source.getLocaleId());
    dest.setRestLocaleId(userLocale == null ? null : userLocale.getId());
    dest.setLocale(userLocale == null ? null : userLocale.getName());
    dest.setExtension(source.getExtension());
    dest.setId(source.getId());
    dest.setFullName(source.getFullName());
    dest.setUserName(source.getName());

    // The stored start date is a millisecond count. It is wrapped in a Date only when present, so
    // an unset date stays null instead of becoming the epoch.
    Date startDate = null;
    if (source.getStartDate() != null) {
      startDate = new Date(source.getStartDate());
    }

    dest.setStartDate(startDate);
    if (source.getUserProfileKey() != null) {
      dest.setUserProfileName(source.getUserProfileKey().getName());
    }
    dest.setOsLogin(source.getOsLogin());
    // The scheduling option is membership of NICE_AGENT_SCHEDULED_BY_IEX in the user's feature
    // set, not a flag bit.
    dest.setIEXScheduled(source.getNiceFeatures().contains(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));
    dest.setMediaTypeConfig(toMediaConfig(source.getSccConfig() != null? source.getSccConfig():new SccUserConfigValue()));
    // The federation id is stored apart from the user value and is fetched by user id through the
    // helper.
    dest.setFederationId(helper.getFederationId(source.getId()));
    return dest;
  }

  /**
   * Maps a skill's descriptive fields. Only bit 0 of the skill flags is exposed, as the
   * route-voice-mails option, which toUserGroupFullValue and toUserGroupValue write back.
   */
  public static Skill toSkill(UserGroupFullValue source) {
    Skill dest = new Skill();
    dest.setId(source.getId());
    dest.setDescription(source.getDescription());
    dest.setMessageOfTheDay(source.getMotD());
    dest.setName(source.getName());
    dest.setRouteVoiceMails(FlagsUtil.isSet(source.getFlags(), 0));
    return dest;
  }

  /**
   * Combines the skill itself with one UserSkill per assigned user, built from the user keys
   * stored on the skill.
   */
  public static SkillInfo toSkillInfo(UserGroupFullValue source) {
    SkillInfo dest = new SkillInfo();
    dest.setSkill(toSkill(source));
    dest.setUsers(toUserSkills(source));
    return dest;
  }

  /**
   * Lists the skills held by one user, one entry per skill level record. Each entry is stamped
   * with the user's name and id so it can be matched back to the user later.
   */
  public static Collection<UserSkill> toUserSkills(UserValue source) {
    Collection<UserSkill> dest = new ArrayList<UserSkill>(source.getUserSkillLevels().size());
    for (UserSkillLevelValue skillLevel : source.getUserSkillLevels()) {
      UserSkill userSkill = new UserSkill();
      userSkill.setId(skillLevel.getUserGroupId());
      userSkill.setLevel(Long.valueOf(skillLevel.getLevel()).intValue());
      userSkill.setSkillName(skillLevel.getUserGroupName());
      userSkill.setUserName(source.getName());
      userSkill.setRestUserId(source.getId());
      dest.add(userSkill);
    }
    return dest;
  }

  /**
   * Lists the users assigned to one skill. The level lives in each user key as a Level attribute
   * whose runtime type is not fixed, so it is read through toString and parsed.
   */
  public static Collection<UserSkill> toUserSkills(UserGroupFullValue source) {
    Collection<UserSkill> dest = new ArrayList<UserSkill>(source.getUserKeys().length);
    for (UserKeyValue userKeyValue : source.getUserKeys()) {
      // Level 1 is the fallback when the attribute is absent, and a warning is logged. An
      // attribute that does not parse as an int, such as "high", drops that user from the result
      // instead.
      int level = 1;
      Object levelAsString = userKeyValue.getAttribute("Level");
      if (levelAsString == null) {
        log.warn("No skill level value found in user key '" + userKeyValue.getName() + "'. Set the default value(1).");
      } else {
        try {
          level = Integer.parseInt(levelAsString.toString());
        } catch (NumberFormatException e) {
          log.warn("Invalid skill level value '" + levelAsString + "' in user key '" + userKeyValue.getName() + "'. Skipping");
          continue;
        }
      }
      UserSkill userSkill = new UserSkill();
      userSkill.setId(source.getId());
      userSkill.setLevel(level);
      userSkill.setSkillName(source.getName());
      userSkill.setUserName(userKeyValue.getName());
      userSkill.setRestUserId(userKeyValue.getId());
      dest.add(userSkill);
    }
    return dest;
  }


  /**
   * Rebuilds the role sections of a user or profile from role names, permission flags and the
   * feature set. A role section is created only for role names actually present, and unknown names
   * are ignored. Each section lists the permission values read from the flags, plus synthetic
   * NICEEnabled entries taken from the feature set.
   */
  private static UserRoles toUserRoles(PermissionsHelper permHelper, Collection<RoleValue> roles, EnumSet<NiceFeature> niceFeatures) {
    UserRoles dest = new UserRoles();
    boolean hasAdminRole = false, hasSupervisorRole = false, hasAgentRole = false, hasReportingRole = false, hasCrmManagerRole = false;
    // Role names are matched exactly and case-sensitively. toVccPermissions looks up the same
    // names when it writes roles back.
    for (RoleValue roleValue : roles) {
      String name = roleValue.getName();
      if (name.equals("DomainAdmin")) {
        hasAdminRole = true;
      } else if (name.equals("DomainSupervisor")) {
        hasSupervisorRole = true;
      } else if (name.equals("Agent")) {
        hasAgentRole = true;
      } else if (name.equals("Reporting")) {
        hasReportingRole = true;
      } else if (name.equals("CrmManager")) {
        hasCrmManagerRole = true;
      }
    }

    if (hasAdminRole) {
      AdminRole adminRole = new AdminRole();
      Collection<AdminPermission> permissions = new HashSet<AdminPermission>();

      // The billing permission is always reported from its real flag, whatever FullPermissions
      // says. Both branches below then skip it, so it is never overridden.
      int billingPerm = PermissionsHelper.adminPermissionsConverter.enumToInt(AdminPermissionType.AccessBillingApplication);
      permissions.add(permHelper.adminPermission(billingPerm));
      // With FullPermissions set, every admin permission type is reported as granted without
      // reading individual bits. NICEEnabled and the billing permission are excluded because they
      // are handled separately.
      if (permHelper.isSet(PermissionsHelper.adminPermissionsConverter, AdminPermissionType.FullPermissions)) {
        for (AdminPermissionType permissionType : AdminPermissionType.values()) {
          if (AdminPermissionType.NICEEnabled.equals(permissionType)  || AdminPermissionType.AccessBillingApplication.equals(permissionType)) {
            continue;
          }
          permissions.add(new AdminPermission(permissionType, true));
        }
      } else {
        // Otherwise FullPermissions is derived: it is reported true only when every admin flag
        // other than billing is set. For example, one cleared flag among them makes it false.
        boolean hasAllPermissions = true;
        for (Integer flag : PermissionsHelper.adminPermissionsConverter.intFlags()) {
          if (billingPerm == flag) {
            continue;
          }
          AdminPermission adminPermission = permHelper.adminPermission(flag);
          permissions.add(adminPermission);
          if (!adminPermission.getValue()) {
            hasAllPermissions = false;
          }
        }
        permissions.add(new AdminPermission(AdminPermissionType.FullPermissions, hasAllPermissions));
      }
      // NICEEnabled for admins comes from the ADMINISTRATOR feature, not from a permission bit.
      permissions.add(new AdminPermission(AdminPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.ADMINISTRATOR)));
      adminRole.setPermissions(permissions);
      dest.setAdmin(adminRole);
    }

    if (hasSupervisorRole) {
      SupervisorRole supervisorRole = new SupervisorRole();
      // Supervisor permissions come as a ready collection from the helper, and the NICEEnabled
      // entry is appended to it.
      Collection<SupervisorPermission> permissions = permHelper.getSupervisorsPermissions();
      permissions.add(new SupervisorPermission(SupervisorPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.SUPERVISOR)));
      supervisorRole.setPermissions(permissions);
      dest.setSupervisor(supervisorRole);
    }

    if (hasAgentRole) {
      AgentRole agentRole = new AgentRole();
      // Every agent flag known to the converter is listed, then two entries taken from the feature
      // set.
      Collection<AgentPermission> permissions = new ArrayList<AgentPermission>();
      for (Integer flag : PermissionsHelper.agentPermissionsConverter.intFlags()) {
        permissions.add(permHelper.agentPermission(flag));
      }
      permissions.add(new AgentPermission(AgentPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.NICE_AGENT)));
      permissions.add(new AgentPermission(AgentPermissionType.ScreenRecording, niceFeatures.contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT)));
      agentRole.setPermissions(permissions);
      // Bits 46, 34 and 35 are reported as separate agent properties rather than as permissions.
      // toVccPermissions writes them back only for users, not for profiles.
      agentRole.setAlwaysRecorded(permHelper.isSet(46));
      agentRole.setSendEmailOnVm(permHelper.isSet(34));
      agentRole.setAttachVmToEmail(permHelper.isSet(35));
      dest.setAgent(agentRole);
    }

    if (hasReportingRole) {
      ReportingRole reportingRole = new ReportingRole();
      Collection<ReportingPermission> permissions = new ArrayList<ReportingPermission>();
      // The reporting and CRM manager sections follow the same pattern, one entry per flag the
      // converter knows. Only reporting gets a NICEEnabled entry.
      for (Integer flag : PermissionsHelper.reportingPersmissionsConverter.intFlags()) {
        permissions.add(permHelper.reportingPermission(flag));
      }

      permissions.add(new ReportingPermission(ReportingPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.REPORT_USER)));
      reportingRole.setPermissions(permissions);
      dest.setReporting(reportingRole);
    }

    if (hasCrmManagerRole) {
      CrmManagerRole crmManagerRole = new CrmManagerRole();
      Collection<CrmManagerPermission> permissions = new ArrayList<CrmManagerPermission>();
      for (Integer flag : PermissionsHelper.crmManagerPermissionsConverter.intFlags()) {
        permissions.add(permHelper.crmManagerPermission(flag));
      }

      crmManagerRole.setPermissions(permissions);
      dest.setCrmManager(crmManagerRole);
    }

    return dest;
  }

  /**
   * Entry point for a user: its boolean flag array, role array and feature set feed the shared
   * role builder.
   */
  public static UserRoles toUserRoles(UserValue source) {
    return toUserRoles(new PermissionsHelper(source.getFlags()), Arrays.asList(source.getRoles()), source.getNiceFeatures());
  }

  /**
   * Assembles the full user view: general info, roles, skills, agent-group membership and canned
   * reports. Agent groups are found by scanning every supplied group for the user id, so the
   * caller must pass the complete group list. Canned reports are fetched remotely only for users
   * holding the Reporting role.
   */
  public static UserInfo toUserInfo(UserValue source, Collection<AgentGroupFullValue> agentGroups, AdminSessionHelper helper) throws ServerException, RemoteException {
    UserInfo dest = new UserInfo();
    dest.setGeneralInfo(toUserGeneralInfo(source, helper));
    dest.setRoles(toUserRoles(source));
    dest.setSkills(toUserSkills(source));
    dest.setAgentGroups(new LinkedList<String>());
    for (AgentGroupFullValue agentGroup : agentGroups) {
      if (agentGroup.getUsers().contains(source.getId())) {
        dest.getAgentGroups().add(agentGroup.getName());
      }
    }

    if (helper.hasOneOfRoles(source, UserRoleType.Reporting)) {
      Collection<ReportValue> reports = helper.session.getCannedReportsByUserId(source.getId());
      // An empty report list leaves cannedReports untouched instead of setting an empty list.
      if (!reports.isEmpty()) {
        dest.setCannedReports(new LinkedList<String>());
        // Reports are added with a running position, 0, 1, 2 and so on, in the order the session
        // returns them.
        int i = 0;
        for (ReportValue report : reports) {
          dest.addCannedReport(report.getName(), i++);
        }
      }
    }
    return dest;
  }

  /**
   * Applies the general section of a request to an existing user value and returns it. In patch
   * mode, absent fields keep their stored values. In a full update, extension, start date, OS
   * login, phone number, unified id, locale, media configuration and federation id are reset when
   * the request omits them. E-mail and names always keep their stored values when omitted. A null
   * source returns dest untouched.
   */
  public static UserValue toUserValue(UserGeneralInfo source, UserValue dest, AdminSessionHelper helper, ModifyMode modifyMode) throws ServerException, LocaleNotFoundException, IncorrectArgumentException {
    if (source != null) {
      boolean[] flags = dest.getFlags();
      // These calls edit the array that PermissionsHelper wraps next, so it starts from the
      // updated bits. A null Boolean leaves a bit as stored.
      updateFlag(flags, 15, source.isActive());
      updateFlag(flags, 17, source.isCanChangePassword());
      updateFlag(flags, 16, source.isMustChangePassword());
      PermissionsHelper permHelper = new PermissionsHelper(flags);
      dest.setExtension(updateValue(dest.getExtension(), source.getExtension(), modifyMode.isPatch()));
      dest.setEMail(updateValue(dest.getEMail(), source.getEMail()));
      dest.setFirstName(updateValue(dest.getFirstName(), source.getFirstName()));
      dest.setLastName(updateValue(dest.getLastName(), source.getLastName()));
      // The full name is always rebuilt from the merged first and last names, with a space only
      // when the last name is non-empty. First Ann and last Lee give "Ann Lee"; first Ann with no
      // last name gives "Ann".
      String firstName = dest.getFirstName() != null? dest.getFirstName():"";
      String lastName = dest.getLastName() != null? dest.getLastName(): "";
      String separator = lastName.isEmpty()?"":" ";
      dest.setFullName(firstName + separator + lastName);

      // A full update with no start date clears it, and a patch with no start date keeps it. Any
      // supplied date is stored as its millisecond value.
      if (!modifyMode.isPatch() && source.getStartDate() == null) {
        dest.setStartDate(null);
      }
      else if (source.getStartDate() != null) {
        dest.setStartDate(source.getStartDate().getTime());
      }

      // A new password is handed over as the NewPassword attribute rather than as a field. If it
      // equals the user name, bit 16, which is read back as must-change-password, is forced on,
      // even if the request set that option false above.
      String password = source.getPassword();
      if (password != null) {
        if (password.equals(source.getUserName())) {
          permHelper.set(16, true);
        }
        dest.setAttribute("NewPassword", password);
      }
      // Flags are written back only after the password rule, so the forced bit is not lost.
      dest.setFlags(permHelper.getFlags());
      dest.setOsLogin(updateValue(dest.getOsLogin(), source.getOsLogin(), modifyMode.isPatch()));

      // The feature set is read, changed and set back. A null scheduling option keeps the current
      // membership.
      EnumSet<NiceFeature> niceFeatures = dest.getNiceFeatures();
      updateNICEFeature(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX, source.isIEXScheduled(), niceFeatures);
      dest.setNiceFeatures(niceFeatures);
      dest.setPhoneNumber(updateValue(dest.getPhoneNumber(), source.getPhoneNumber(), modifyMode.isPatch()));
      dest.setUnifiedId(updateValue(dest.getUnifiedId(), source.getUnifiedCommunicationId(), modifyMode.isPatch()));

      // The locale is looked up by name. A name that resolves to nothing clears the locale only in
      // a full update; in patch mode the stored one is kept.
      LocaleValue userLocale = helper.getLocale(source.getLocale());
      if (!modifyMode.isPatch() && userLocale == null) {
        dest.setLocaleId(null);
      }
      else if (userLocale != null) {
        dest.setLocaleId(userLocale.getId());
      }

      // A supplied media configuration is merged into the stored one. Without one, a full update
      // resets it to an empty SccUserConfigValue, and a patch fills one in only when nothing is
      // stored.
      if(source.getMediaTypeConfig() != null) {
        dest.setSccConfig(toVccSccConfig(source.getMediaTypeConfig(), dest.getSccConfig()));
      }
      else if (!modifyMode.isPatch() || dest.getSccConfig() == null) {
        dest.setSccConfig(new SccUserConfigValue());
      }

      // In a full update the federation id is always written, so an omitted one is sent as null. A
      // patch writes it only when given.
      if(source.getFederationId() != null || !modifyMode.isPatch()){
        helper.setFederationId(dest.getId(), source.getFederationId());
      }
    }
    return dest;
  }

  /**
   * Adds or removes one feature from the set in place. A null isEnabled resolves to the feature's
   * current membership, so the set is left as it was.
   */
  private static void updateNICEFeature( NiceFeature feature, Boolean isEnabled, EnumSet<NiceFeature> niceFeatures) {
    isEnabled = (isEnabled != null)? isEnabled : niceFeatures.contains(feature);
    if (isEnabled) {
      niceFeatures.add(feature);
    } else {
      niceFeatures.remove(feature);
    }
  }
	
    /**
     * Writes requested role sections into a permission helper and feature set, and collects which
     * role values to add to or remove from the owner; the caller applies those lists and stores
     * the flags. A role present in source is added and its permissions are set. A role absent from
     * source is removed, with all its bits cleared and any linked feature dropped, only when its
     * type appears in rolesToRemove. Roles neither supplied nor listed are left untouched.
     * isUserProfileRoles skips three per-user agent properties.
     */
    private static void toVccPermissions(UserRoles source, boolean isUserProfileRoles, PermissionsHelper permHelper, Collection<RoleValue> allRoles, Collection<RoleValue> addRoles, Collection<RoleValue> removeRoles, Collection<UserRoleType> rolesToRemove, EnumSet<NiceFeature> niceFeatures) throws ObjectNotFoundException {
        
        // Nothing is looked up when there is neither a role section nor anything to remove, so a
        // null source with an empty removal list changes nothing.
        if (source != null || (rolesToRemove != null && !rolesToRemove.isEmpty())) {
            // Only the admin role may be missing from allRoles; its absence simply disables the
            // removal branch below. Any other missing role throws ObjectNotFoundException up
            // front, even if that role is not being changed.
            RoleValue adminRoleValue = findByName(allRoles, "DomainAdmin");
            RoleValue supervisorRoleValue = findByNameExisting(allRoles, "DomainSupervisor");
            RoleValue agentRoleValue = findByNameExisting(allRoles, "Agent");
            RoleValue reportingRoleValue = findByNameExisting(allRoles, "Reporting");
            RoleValue crmManagerRoleValue = findByNameExisting(allRoles, "CrmManager");            
            
            AdminRole adminRole = source == null ? null : source.getAdmin();
            if (adminRole != null) {
                addRoles.add(adminRoleValue);

                // Starts true and is cleared by any ordinary permission sent as false. NICEEnabled
                // and billing do not count. A FullPermissions entry in the request is treated as
                // ordinary here and is then overwritten below. For example, one permission false
                // among five true ones stores FullPermissions false.
                boolean isFullPermissions = true;

                for (AdminPermission perm : adminRole.getPermissions()) {
                    switch (perm.getType()) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.ADMINISTRATOR, perm.getValue(), niceFeatures);
                            break;
                        case AccessBillingApplication:
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        default:
                            permHelper.set(perm.getType(), perm.getValue());
                            if (perm.getValue() == false) {
                                isFullPermissions = false;
                            }
                    }
                }

                permHelper.set(AdminPermissionType.FullPermissions, isFullPermissions);
            } else if(adminRoleValue != null && rolesToRemove != null && rolesToRemove.contains(UserRoleType.DomainAdmin)) 
            {
                // Removing the admin role clears every admin permission bit, including billing and
                // FullPermissions, and drops the administrator feature before the role itself is
                // queued for removal.
                for (AdminPermissionType permType : AdminPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.ADMINISTRATOR, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.adminPermissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(adminRoleValue);
            }
            
            SupervisorRole supervisorRole = source == null ? null : source.getSupervisor();
            if (supervisorRole != null) {
                addRoles.add(supervisorRoleValue);

                // special case - if no permissions are specified at all,
                // the dashboard menu is enabled by default
                if (supervisorRole.getPermissions().isEmpty()) {
                    permHelper.set(SupervisorPermissionType.CanAccessDashboardMenu, true);
                }

                for (SupervisorPermission perm : supervisorRole.getPermissions()) {
                    switch (perm.getType()) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.SUPERVISOR, perm.getValue(), niceFeatures);
                            break;
                        // One CampaignManagement entry fans out to its start, stop and reset
                        // sub-permissions, so from here they can only be switched together. A
                        // later entry in the same list for one of the sub-permissions still
                        // overrides it, since entries apply in order.
                        case CampaignManagement:
                            permHelper.set(SupervisorPermissionType.CampaignManagement, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementStart, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementStop, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementReset, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementResetDispositions, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementResetListPositions, perm.getValue());
                            permHelper.set(SupervisorPermissionType.CampaignManagementResetAbandonCallRate, perm.getValue());
                            break;
                        default:
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                    }
                }

                // Set child permissions' values in case their parent has been disabled 
                if (!permHelper.isSet(26)) {
                    permHelper.set(31, false);
                    permHelper.set(62, false);
                    permHelper.set(61, false);
                }
                // These cascades clear dependent bits when their parent bit is off. The bit 26
                // check runs first on purpose: if it clears bit 31, this check then also clears 57
                // and 56. Reordering the two checks would leave those bits set in that case.
                if (!permHelper.isSet(31)) {
                    permHelper.set(57, false);
                    permHelper.set(56, false);
                }
                if (!permHelper.isSet(29)) {
                    permHelper.set(138, false);
                    permHelper.set(139, false);
                    permHelper.set(140, false);
                    permHelper.set(141, false);
                    permHelper.set(142, false);
                    permHelper.set(143, false);
                }
            } else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.Supervisor))
            {
                // Removing the supervisor role clears every supervisor permission bit and the
                // SUPERVISOR feature.
                for (SupervisorPermissionType permType : SupervisorPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.SUPERVISOR, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.supervisorPermissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(supervisorRoleValue);
            }

            AgentRole agentRole = source == null ? null : source.getAgent();
            if (agentRole != null) {
                addRoles.add(agentRoleValue);

                // For the three external-call permissions, an extra bit (105, 106 or 104) is
                // written with the same value as the permission's own bit, keeping each pair
                // equal.
                for (AgentPermission perm : agentRole.getPermissions()) {
                    switch (perm.getType()) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.NICE_AGENT, perm.getValue(), niceFeatures);
                            break;
                        case ScreenRecording:
                            updateNICEFeature(NiceFeature.SCREEN_RECORDED_NICE_AGENT, perm.getValue(), niceFeatures);
                            break;
                        case MakeTransferToExternalCalls:
                            permHelper.set(105, perm.getValue());
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        case CreateConferenceWithExternalCalls:
                            permHelper.set(106, perm.getValue());
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        case MakeCallToExternalCalls:
                            permHelper.set(104, perm.getValue());
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                        default:
                            permHelper.set(perm.getType(), perm.getValue());
                            break;
                    }
                }

                // set flags for disabled menu items
                if (!permHelper.isSet(37)) {
                    // Runs after the whole permission loop, so the result does not depend on the
                    // order of permissions in the request. Bit 37 off always leaves 42 off, and 91
                    // off always leaves 90 off.
                    permHelper.set(42, false);
                }
                if (!permHelper.isSet(91)) {
                    permHelper.set(90, false);
                }
                
                // these fields are omitted in profile and should not be touched in that case
                if (!isUserProfileRoles) {
                    Boolean b;
                    
                    // 'always recorded' flag
                    b = agentRole.isAlwaysRecorded();
                    // A null property keeps the stored bit, so an update that omits these options
                    // does not reset them.
                    if (b != null)    
                        permHelper.set(46, b);
                    
                    // 'send e-mail on new voice mail' flag
                    b = agentRole.isSendEmailOnVm();
                    if (b != null)
                        permHelper.set(34, b);
                    
                    // 'attach voice mail to e-mail' flag
                    b = agentRole.isAttachVmToEmail();
                    if (b != null)
                        permHelper.set(35, b);
                }
                
                // dependency between NICE player and ScreenRecorded NICE Player
                if (niceFeatures.contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT) && !niceFeatures.contains(NiceFeature.NICE_AGENT)) {
                    // Screen recording cannot outlive the agent feature. It is dropped here after
                    // both have been applied, whatever their order in the request.
                    niceFeatures.remove(NiceFeature.SCREEN_RECORDED_NICE_AGENT);
                }
            }else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.Agent))
            {
                // Removing the agent role clears every agent permission bit and both agent
                // features.
                for (AgentPermissionType permType : AgentPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.NICE_AGENT, false, niceFeatures);
                            break;
                        case ScreenRecording:
                            updateNICEFeature(NiceFeature.SCREEN_RECORDED_NICE_AGENT, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.agentPermissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(agentRoleValue);
            }

            ReportingRole reportingRole = source == null ? null : source.getReporting();
            if (reportingRole != null) {
                addRoles.add(reportingRoleValue);

                // special case - if no permissions are specified at all,
                // the default reporting permissions are set
                if (reportingRole.getPermissions().isEmpty()) {
                    // The five view defaults are applied only to an empty list. NICEEnabled cannot
                    // be set in that case, so the REPORT_USER feature keeps its current state.
                    permHelper.set(ReportingPermissionType.CanViewStandardReports, true);
                    permHelper.set(ReportingPermissionType.CanViewCustomReports, true);
                    permHelper.set(ReportingPermissionType.CanViewScheduledReports, true);
                    permHelper.set(ReportingPermissionType.CanViewRecentReports, true);
                    permHelper.set(ReportingPermissionType.CanViewRelease7Reports, true);
                } else {
                    for (ReportingPermission perm : reportingRole.getPermissions()) {
                        switch (perm.getType()) {
                            case NICEEnabled:
                                updateNICEFeature(NiceFeature.REPORT_USER, perm.getValue(), niceFeatures);
                                break;
                            default:
                                permHelper.set(perm.getType(), perm.getValue());
                                break;
                        }
                    }
                }
            }else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.Reporting))
            {
                // Removing the reporting role clears every reporting bit and the REPORT_USER
                // feature.
                for (ReportingPermissionType permType : ReportingPermissionType.values()) {
                    switch (permType) {
                        case NICEEnabled:
                            updateNICEFeature(NiceFeature.REPORT_USER, false, niceFeatures);
                            break;
                        default:
                            permHelper.set(PermissionsHelper.reportingPersmissionsConverter.enumToInt(permType), false);
                            break;
                    }
                }
                removeRoles.add(reportingRoleValue);
            }
            
            CrmManagerRole crmManagerRole = source == null ? null : source.getCrmManager();
            if (crmManagerRole != null) {
                addRoles.add(crmManagerRoleValue);
                // The CRM manager role has no defaults and no feature link: an empty permission
                // list just adds the role and leaves its bits as they were.
                if (!crmManagerRole.getPermissions().isEmpty()) {
                    for (CrmManagerPermission perm : crmManagerRole.getPermissions()) {
                        permHelper.set(perm.getType(), perm.getValue());
                    }
                } 
            }
            else if(rolesToRemove != null && rolesToRemove.contains(UserRoleType.CrmManager))
            {
                // Removing the CRM manager role clears every CRM manager bit.
                for (CrmManagerPermissionType permType : CrmManagerPermissionType.values()) {
                    permHelper.set(PermissionsHelper.crmManagerPermissionsConverter.enumToInt(permType), false);
                }
                removeRoles.add(crmManagerRoleValue);
            }
        }
    }
	
	/**
	 * Applies role sections to a user. Roles are added first and removed second, so a role that
	 * ended up in both lists would be removed. Features and flags are stored last so that they
	 * include every change made by toVccPermissions.
	 */
	public static UserValue toUserValue(UserRoles source, UserValue dest, Collection<RoleValue> allRoles, Collection<UserRoleType> rolesToRemove) throws ObjectNotFoundException 
	{
        PermissionsHelper permHelper = new PermissionsHelper(dest.getFlags());
        Collection<RoleValue> userRoles = new LinkedList<RoleValue>();
        Collection<RoleValue> removeRoles = new LinkedList<RoleValue>();
        EnumSet<NiceFeature> niceFeatures = dest.getNiceFeatures();
		
        toVccPermissions(source, false, permHelper, allRoles, userRoles, removeRoles, rolesToRemove, niceFeatures);
        
        for (RoleValue role : userRoles) {
        	dest.addRole(role);
        }
        
        for (RoleValue role : removeRoles) {
        	dest.removeRole(role);
        }
        
        dest.setNiceFeatures(niceFeatures);
        dest.setFlags(permHelper.getFlags());
		
		return dest;
	}
    
    /**
     * Adds one skill level per requested skill, resolving each skill by name. An unknown name
     * throws SkillNotFoundException and stops the loop, leaving earlier skills already added to
     * dest. The user id is then filled in from dest, replacing the one toUserSkillLevelValue set.
     */
    public static UserValue toUserValue(Collection<UserSkill> source, UserValue dest, Collection<UserGroupFullValue> allSkills) throws SkillNotFoundException {
        if (source != null) {
            for (UserSkill userSkill : source) {
                UserSkillLevelValue userSkillLevel = toUserSkillLevelValue(userSkill, allSkills);
                userSkillLevel.setUserId(dest.getId());
                dest.addUserSkillLevel(userSkillLevel);   
            }
        }
        return dest;
    }	
	
	/**
	 * Method is used to update canned reports for user
	 */
	public static UserValue toUserValue(UserValue dest, Collection<CannedReport> cannedReportsToAdd, Collection<String> cannedReportsToRemove, AdminSessionHelper helper) throws RemoteException, UserHasNoRequiredRolesException, IncorrectArgumentException {
		// check which canned reports user already has
		Collection<ReportValue> userCurrentCannedReports = helper.session.getCannedReportsByUserId(dest.getId());
		// Starts from the user's current reports. The LinkedHashSet keeps their order and drops
		// duplicates, and all additions and removals work on this copy before one remote save.
		Collection<ReportValue> userNewCannedReports = new LinkedHashSet<ReportValue>(userCurrentCannedReports);
		boolean updateUserCannedreports = false;
		
		if (cannedReportsToAdd != null && !cannedReportsToAdd.isEmpty()) {
			// reports are set to be added. check whether user has Reporting role.
			if (!helper.hasOneOfRoles(dest, UserRoleType.Reporting)) {
				throw new UserHasNoRequiredRolesException(dest.getName(), UserRoleType.Reporting);
    		}
			
			// map canned reports to provided names
			Map<ReportFolderValue, Collection<ReportValue>> availableCannedReports = helper.session.getAvailableCannedReports();
			// The request list is sorted in place, so cannedReportsToAdd must be a List of
			// mutually comparable CannedReport objects, and the caller sees it reordered. The sort
			// fixes the order in which new reports join the set.
			Collections.sort((List)cannedReportsToAdd);
			
			for (CannedReport reportToAdd : cannedReportsToAdd) {
				for(Map.Entry<ReportFolderValue, Collection<ReportValue>> entry : availableCannedReports.entrySet()){
					for (ReportValue availableCannedReportValue : entry.getValue()) {
						// Every available report with a matching name is added, across all
						// folders, so a name present in two folders adds both. Names with no match
						// are skipped silently.
						if (!userNewCannedReports.contains(availableCannedReportValue) && reportToAdd.getName().equals(availableCannedReportValue.getName())) {
							userNewCannedReports.add(availableCannedReportValue);
						}
					}
				}
				
			}
			
			// if the user would end up with no reports at all, throw IncorrectArgumentException
			if (userNewCannedReports.isEmpty()) {
				// This fires only when the user had no reports and none of the names matched.
				// Unmatched names alongside existing reports pass without error.
				throw new IncorrectArgumentException("There are no reports available with specified names!");
			}
			
			updateUserCannedreports = true;
		}
		
		if (cannedReportsToRemove != null && !cannedReportsToRemove.isEmpty()) {
			// reports are set to be removed. check whether user has Reporting role.
			if (!helper.hasOneOfRoles(dest, UserRoleType.Reporting)) {
				throw new UserHasNoRequiredRolesException(dest.getName(), UserRoleType.Reporting);
			}
			
			// leave only those canned reports that are not being removed
			for (ReportValue newRep : new LinkedList<ReportValue>(userNewCannedReports)) {
				// Removal is by name and iterates a copy, so the set can shrink during the loop.
				// Names the user does not have are ignored.
				if (cannedReportsToRemove.contains(newRep.getName())) {
					userNewCannedReports.remove(newRep);
				}
			}
			
			updateUserCannedreports = true;
		}
		
		// The remote save happens only when an add or remove list was non-empty, so passing two
		// empty or null lists never touches the server.
		if (updateUserCannedreports) {
			helper.session.setCannedReportsForUser(dest.getId(), userNewCannedReports);
		}
		
		return dest;
	}

	/**
	 * Copies only the non-null skill fields, so a partial request leaves the rest as stored.
	 * Route-voice-mails maps to bit 0 of the skill flags.
	 */
	public static UserGroupFullValue toUserGroupFullValue(Skill source, UserGroupFullValue dest) {
		if(source != null) {
			String s;
			if((s = source.getDescription()) != null)
				dest.setDescription(s);
			if((s = source.getMessageOfTheDay()) != null)
				dest.setMotD(s);
			if((s = source.getName()) != null)
				dest.setName(s);
			
			Boolean b;
			if((b = source.isRouteVoiceMails()) != null)
				dest.setFlags(FlagsUtil.set(dest.getFlags(), 0, b));
		}
		
		return dest;
	}
	
	/**
	 * Same rule for the lighter skill value, which has no message of the day.
	 */
	public static UserGroupValue toUserGroupValue(Skill source, UserGroupValue dest) {
		if(source != null) {
			String s;
			if((s = source.getDescription()) != null)
				dest.setDescription(s);
			if((s = source.getName()) != null)
				dest.setName(s);
			
			Boolean b;
			if((b = source.isRouteVoiceMails()) != null)
				dest.setFlags(FlagsUtil.set(dest.getFlags(), 0, b));
		}
		
		return dest;
	}
	
	/**
	 * Assigns a user to a skill by appending a user key that carries the requested level. The user
	 * is resolved by id first, and by name only when no id is given. A miss becomes
	 * UserNotFoundException with both identifiers.
	 */
	public static UserGroupFullValue toUserGroupFullValue(UserSkill source, UserGroupFullValue dest, Collection<UserValue> allUsers) 
			throws UserNotFoundException {
		try {
			UserValue user = findByNameOrIdExisting(allUsers, source.getUserName(), source.getRestUserId());
			dest.addUserKey(toUserKeyValue(user, source));
			
			return dest;
		} catch (ObjectNotFoundException ex) {
			throw new UserNotFoundException(source.getUserName(), source.getRestUserId());
		}
	}
	
	/**
	 * Resolves the skill by name and returns a UserGroupValue copy of it with the level attribute
	 * set. A missing skill throws ObjectNotFoundException.
	 */
	public static UserGroupValue toUserGroupValue(UserSkill source, Collection<UserGroupFullValue> allSkills) 
			throws ObjectNotFoundException {
		UserGroupFullValue userGroup = findByNameExisting(allSkills, source.getSkillName());
		UserGroupValue dest = toUserGroupValue(userGroup, source);
		return dest;
	}
	
	/**
	 * Fills a user key with the user's id and name, and stores the level as a Long attribute named
	 * Level, which toUserSkills reads back through toString.
	 */
	public static UserKeyValue toUserKeyValue(UserValue user, UserSkill userSkill, UserKeyValue dest) {
		dest.setId(user.getId());
		dest.setName(user.getName());
		dest.setAttribute("Level", Long.valueOf(userSkill.getLevel()));
		
		return dest;
	}
	
	public static UserKeyValue toUserKeyValue(UserValue user, UserSkill userSkill) {
		return toUserKeyValue(user, userSkill, new UserKeyValue());
	}
	
	/**
	 * Builds the skill level record for one requested skill. Any failure of the lookup, not only a
	 * missing name, is reported as SkillNotFoundException for that name.
	 */
	public static UserSkillLevelValue toUserSkillLevelValue(UserSkill source, Collection<UserGroupFullValue> allSkills) throws com.syratec.ws.admin.exceptions.SkillNotFoundException {
		UserGroupFullValue userGroup;
		try {
			userGroup = findByNameExisting(allSkills, source.getSkillName());
		} catch (Exception ex) {
			throw new com.syratec.ws.admin.exceptions.SkillNotFoundException(source.getSkillName());
		} 
		
		UserSkillLevelValue value = new UserSkillLevelValue();
		value.setLevel(source.getLevel());
		value.setUserGroupId(userGroup.getId());
		value.setUserId(-1L);
		value.setUserGroupName(userGroup.getName());
		
		return value;
	}
	
	/**
	 * Copies the skill's settings into a new UserGroupValue through its constructor and adds the
	 * level as a Long attribute, under the same name toUserKeyValue uses.
	 */
	public static UserGroupValue toUserGroupValue(UserGroupFullValue userGroup, UserSkill userSkill) {
		UserGroupValue dest = new UserGroupValue(
				userGroup.getId(), userGroup.getName(), userGroup.getDescription(),
				userGroup.getFlags(), userGroup.getKeepVMailsDaysInterval(), userGroup.getKeepVMailsWeeksInterval(),
				userGroup.getKeepVMailsIntervalType(), userGroup.getMinimumTime(), userGroup.getSpeedOfAnswer());
		
		dest.setAttribute("Level", new Long(userSkill.getLevel()));
		
		return dest;
	}
	
	/**
	 * Lighter variant that carries only the id, the name and the level attribute.
	 */
	public static UserGroupKeyValue toUserGroupKeyValue(UserGroupFullValue userGroup, UserSkill userSkill) {
		UserGroupKeyValue dest = new UserGroupKeyValue(userGroup.getId(), userGroup.getName());
		
		dest.setAttribute("Level", (long)userSkill.getLevel());
		
		return dest;
	}
	
	/**
	 * Converts the state of one list in a campaign. A dialing ratio of zero or below is reported
	 * as null rather than as the raw number.
	 */
	public static ListState toListState(PDListValue list, PDListStateValue state) {
		ListState listState = new ListState();
		
		listState.setListName(list.getName());
		listState.setDialingPriority(state.getDialingPriority());
		listState.setPriority(state.getPriority());
		
		int dialingRatio = state.getDialingRatio();
		
		listState.setDialingRatio(dialingRatio > 0? Integer.valueOf(dialingRatio) : null);

		return listState;
	}
	
	/**
	 * With skipWithProfile false, every user is kept; with it true, only users without a profile
	 * key are kept. The condition reads as (no profile and skip) or not skip.
	 */
	public static Collection<UserKeyValue> toUserKeyValues(Collection<UserValue> users, boolean skipWithProfile) {
		Collection<UserKeyValue> result = new LinkedList<UserKeyValue>();
		
		for(UserValue user : users) {
			if(user.getUserProfileKey() == null && skipWithProfile || !skipWithProfile) {
				result.add(new UserKeyValue(user.getId(), user.getName()));
			}
		}
		
		return result;
	}

    /**
     * Turns a name-to-id map into key values, in the map's own iteration order.
     */
    public static Collection<UserGroupKeyValue> toUserGroupKeyValues(Map<String, Long> skills) {
        Collection<UserGroupKeyValue> result = new LinkedList<UserGroupKeyValue>();
        for (Map.Entry<String, Long> entry : skills.entrySet()) {
            UserGroupKeyValue keyValue = new UserGroupKeyValue(entry.getValue(), entry.getKey());
            result.add(keyValue);
        }
        return result;
    }

    /**
     * Only an ADVANCED campaign needs a dial profile. Its profile name must be present and is
     * resolved to an id through the helper, which throws DialProfileNotFoundException for an
     * unknown name. Other modes leave the profile id untouched.
     */
    public static void updatePdCampaignValueWithProfile(AdminSessionHelper helper, GeneralCampaign campaign, PDCampaignValue value) throws DialProfileNotFoundException, ServerException {
        if (CampaignMode.ADVANCED.equals(campaign.getMode())) {
            CommonUtils.checkNotNull(campaign.getProfileName());
            value.setProfileId(helper.getDialProfileId(campaign.getProfileName()));
        }
    }

    /**
     * Resolves the named objects of an outbound campaign after its plain fields are converted:
     * first the dial profile, then the prompt or IVR script for each dialing action.
     */
    public static void updateOutboundPdCampaignWithObjects(AdminSessionHelper helper, OutboundCampaign campaign, PDCampaignValue pdCampaignValue) throws DialProfileNotFoundException, ServerException, PromptNotFoundException, com.syratec.ws.exceptions.ObjectNotFoundException {
        updatePdCampaignValueWithProfile(helper, campaign, pdCampaignValue);

        CampaignDialingAction action = campaign.getActionOnAnswerMachine();
        // An action without an argument changes nothing. PLAY_PROMPT treats the argument as a
        // prompt name. Every other action type treats it as an IVR script name and stores only the
        // script's id and name.
        if (action != null && action.getActionArgument() != null) {
            if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(action.getActionType())) {
                pdCampaignValue.setPromptForAnswerMachine(helper.getPrompt(action.getActionArgument()));
            } else {
                IvrScriptValue script = helper.getIvrScript(action.getActionArgument());
                pdCampaignValue.setIvrScriptForAnswerMachine(new IvrScriptLightValue(script.getId(), script.getName()));
            }
        }

        action = campaign.getActionOnQueueExpiration();
        if (action != null && action.getActionArgument() != null) {
            if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(action.getActionType())) {
                pdCampaignValue.setPromptForQueueTimeout(helper.getPrompt(action.getActionArgument()));
            } else {
                IvrScriptValue script = helper.getIvrScript(action.getActionArgument());
                pdCampaignValue.setIvrScriptForQueueTimeout(new IvrScriptLightValue(script.getId(), script.getName()));
            }
        }
    }

    private static PDCampaignValue toGeneralPdCampaignValue(GeneralCampaign campaign, PDCampaignValue value) {
        // Applies the settings shared by all campaign types. Flags are read once into a local,
        // changed through updateFlag and stored at the end, so every bit change below must go
        // through this local to be kept.
        Long flags = value.getFlags();
        value.setDescription(updateValue(value.getDescription(), campaign.getDescription()));
        // Recording, SID naming and FTP use map to bits 24, 25 and 23, and training mode maps to
        // bit 52. toGeneralCampaign and toCampaign read the same bits.
        flags = updateFlag(flags, 24, campaign.isAutoRecord());
        flags = updateFlag(flags, 25, campaign.isRecordingNameAsSid());
        flags = updateFlag(flags, 23, campaign.isUseFtp());
        // FTP host, user and password are copied only when supplied, so this path cannot clear
        // them.
        if (campaign.getFtpHost() != null) {
            value.setFtpHostname(campaign.getFtpHost());
        }
        if (campaign.getFtpUser() != null) {
            value.setFtpUsername(campaign.getFtpUser());
        }
        if (campaign.getFtpPassword() != null) {
            value.setFtpPassword(campaign.getFtpPassword());
        }
        // The mode is stored as its int code, which toCampaign decodes with CampaignMode.getMode.
        if (campaign.getMode() != null) {
            value.setMode(campaign.getMode().toInt());
        }
        flags = updateFlag(flags, 52, campaign.isTrainingMode());

        CampaignCallWrapup callWrapup = campaign.getCallWrapup();
        if (callWrapup != null) {
            Boolean setAgentNotready = campaign.getCallWrapup().isAgentNotReady();
            flags = updateFlag(flags, 49, setAgentNotready);
            Timer callWrapupTimeout = campaign.getCallWrapup().getTimeout();
            // An explicit wrap-up timeout is stored in milliseconds. Without one, a stored timeout
            // below 1 ms is replaced by the converted Timer(0, 1, 0, 0), so a wrap-up section
            // always leaves a positive timeout.
            if (callWrapupTimeout != null) {
                value.setCallWrapupTimeout(Timer.toMilliseconds(callWrapupTimeout).intValue());
            } else if (value.getCallWrapupTimeout() < 1) {
                value.setCallWrapupTimeout(Timer.toMilliseconds(new Timer(0, 1, 0, 0)).intValue());
            }
            // Only an explicit false disables wrap-up, by clearing its disposition.
            // toGeneralCampaign reads the presence of that disposition as the enabled state. True
            // or null leaves the disposition as stored.
            if (callWrapup.isEnabled() != null && !callWrapup.isEnabled()) {
                value.setCallWrapupDisposition(null);
            }
        }

        value.setFlags(flags);
        return value;
    }


    /**
     * Applies the settings shared by outbound and autodial campaigns to the first and second flag
     * words and to the time zone and state dialing fields.
     */
    @VisibleForTesting
    static PDCampaignValue toBaseOutboundPdCampaignValue(BaseOutboundCampaign campaign, PDCampaignValue value) {
        value.setCRRT(updateValue(value.getCRRT(), Timer.toMilliseconds(campaign.getCRMRedialTimeout())));
        // A stored analyze level of 0 is raised to 20 before the request is merged. A campaign
        // created without a level therefore gets 20, while a supplied level still wins.
        if (value.getAnalyzeLevel() == 0) {
            value.setAnalyzeLevel(20);
        }
        value.setAnalyzeLevel(updateValue(value.getAnalyzeLevel(), campaign.getAnalyzeLevel()));

        Long flags = value.getFlags();
        // ListDialingMode encodes the list dialing mode into the flags. The next three options are
        // single bits, 46, 36 and 44, which toBaseOutboundCampaign reads back.
        flags = ListDialingMode.modeToFlags(flags, campaign.getListDialingMode());
        flags = updateFlag(flags, 46, campaign.isDnisAsAni());
        flags = updateFlag(flags, 36, campaign.isNoOutOfNumbersAlert());
        flags = updateFlag(flags, 44, campaign.isEnableListDialingRatios());
        // Bit 33 is set only for FOLLOW_STATE_RESTRICTIONS. Any other supplied rule clears it, and
        // a null rule leaves it alone.
        if (campaign.getStateDialingRule() != null) {
            flags = updateFlag(flags, 33, campaign.getStateDialingRule() == CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS);
        }
        value.setFlags(flags);

        // The second flag word uses bit numbers 64 and up. updateFlag2 maps 64 to bit 0 and 65 to
        // bit 1 of this word, which hold the two inherit-domain choices.
        flags = value.getFlags2();

        if (campaign.getTimeZoneAssignment() != null) {
            flags = updateFlag2(flags, 64, campaign.getTimeZoneAssignment() == CampaignTimeZoneAssignment.INHERIT_DOMAIN_SETTINGS);
        }
        if (campaign.getStateDialingRule() != null) {
            flags = updateFlag2(flags, 65, campaign.getStateDialingRule() == CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS);
        }

        value.setFlags2(flags);

        // The enum fields are written only for concrete choices. INHERIT_DOMAIN_SETTINGS and
        // FOLLOW_STATE_RESTRICTIONS live in the flags alone and leave the stored enums unchanged.
        if (campaign.getTimeZoneAssignment() != null) {
            switch (campaign.getTimeZoneAssignment()) {
                case PHONE_NUMBER:
                    value.setTimeZoneAssignment(TimeZoneAssignment.PHONE_NUMBER);
                    break;
                case POSTCODE_THEN_PHONE_NUMBER:
                    value.setTimeZoneAssignment(TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER);
                    break;
                case REGION_THEN_PHONE_NUMBER:
                    value.setTimeZoneAssignment(TimeZoneAssignment.REGION_THEN_PHONE_NUMBER);
                    break;
            }
        }

        if (campaign.getStateDialingRule() != null) {
            switch (campaign.getStateDialingRule()) {
                case REGION:
                    value.setStateDialingRule(StateDialingRule.REGION);
                    break;
                case REGION_THEN_PHONE_NUMBER:
                    value.setStateDialingRule(StateDialingRule.REGION_THEN_PHONE_NUMBER);
                    break;
                case REGION_THEN_POSTCODE:
                    value.setStateDialingRule(StateDialingRule.REGION_THEN_POSTCODE);
                    break;
            }
        }

        return value;
    }

    /**
     * Builds an outbound campaign value in layers: shared settings, then outbound-family settings,
     * then the type bit and the outbound-only options below. The order matters because later
     * layers reread the flags that earlier ones stored.
     */
    public static PDCampaignValue toOutboundPdCampaignValue(OutboundCampaign campaign, PDCampaignValue value) {
        toGeneralPdCampaignValue(campaign, value);
        toBaseOutboundPdCampaignValue(campaign, value);

        Long flags = value.getFlags();
        // bit 27 marks the campaign as outbound (read back in toCampaign)
        value.setFlags(FlagsUtil.set(flags.longValue(), CampaignType.OUTBOUND_BIT));
        flags = value.getFlags();
        // CampaignDialingMode encodes the dialing mode into the flags. A preview mode also decides
        // whether toOutboundCampaign reads the dialing actions back.
        flags = CampaignDialingMode.modeToFlags(flags, campaign.getDialingMode());
        flags = updateFlag(flags, 17, campaign.isMonitorDroppedCalls());
        // Bit 16 records whether any call analysis is done: it is set unless the mode is
        // NO_ANALYSIS. The same rule is applied again below together with the analyze level.
        if (campaign.getCallAnalysisMode() != null) {
            boolean enable = campaign.getCallAnalysisMode().equals(CallAnalysisMode.NO_ANALYSIS);
            flags = updateFlag(flags, 16, !enable);
        }
        // The limit-preview option is stored inverted in bit 37: limiting preview time clears the
        // bit, and toOutboundCampaign reads it back with isNotSet.
        if (campaign.isLimitPreviewTime() != null) {
            boolean enable = campaign.isLimitPreviewTime();
            flags = updateFlag(flags, 37, !enable);
        }
        flags = updateFlag(flags, 35, campaign.isDialNumberOnTimeout());
        flags = updateFlag(flags, 48, campaign.isPreviewDialImmediately());

        // Each dialing action's type is encoded in a pair of bits: 40 and 41 for an answering
        // machine, and 42 and 43 for queue expiry. The wait time is kept only for PLAY_PROMPT, in
        // whole seconds.
        CampaignDialingAction dialingAction = campaign.getActionOnAnswerMachine();
        if (dialingAction != null) {
            flags = CampaignDialingAction.CampaignDialingActionType.typeToFlags(flags,
                    dialingAction.getActionType(),
                    40,
                    41);
            Timer timer = dialingAction.getMaxWaitTime();
            if (timer != null && CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(dialingAction.getActionType())) {
                value.setAnswMachineWaitTime(Timer.toSeconds(timer).intValue());
            }
        }

        dialingAction = campaign.getActionOnQueueExpiration();
        if (dialingAction != null) {
            flags = CampaignDialingAction.CampaignDialingActionType.typeToFlags(flags,
                    dialingAction.getActionType(),
                    42,
                    43);
        }

        // The analyze level encodes the analysis kind that toOutboundCampaign reads back: level 1
        // means fax only, and any other level means fax and answering machine. Fax-and-machine
        // therefore raises a requested level below 2 up to 2, so 0 becomes 2 and stays
        // distinguishable from fax only.
        CallAnalysisMode analizeMode = campaign.getCallAnalysisMode();
        if (analizeMode != null) {
            if (CallAnalysisMode.NO_ANALYSIS.equals(analizeMode)) {
                flags = updateFlag(flags, 16, false);
            } else {
                flags = updateFlag(flags, 16, true);
                if (CallAnalysisMode.FAX_AND_ANSWERING_MACHINE.equals(campaign.getCallAnalysisMode())) {
                    value.setAnalyzeLevel(updateValue(value.getAnalyzeLevel(), campaign.getAnalyzeLevel()));
                    if (value.getAnalyzeLevel() < 2) value.setAnalyzeLevel(2);
                } else {
                    value.setAnalyzeLevel(1);
                }
            }
        }

        value.setFlags(flags);

        // Bit 67 is set through CampaignFlagsUtil directly on the value, after the first flag word
        // has been stored.
        if (campaign.getUseTelemarketingMaxQueTimeEq1() != null) {
            CampaignFlagsUtil.set(value, 67,
                    campaign.getUseTelemarketingMaxQueTimeEq1());
        }
        // Queue time is stored in seconds and preview time in milliseconds. toOutboundCampaign
        // converts them back with the matching factors.
        value.setQueueTimeout(updateValue(value.getQueueTimeout(), Timer.toSeconds(campaign.getMaxQueueTime())));
        value.setMaxPreviewTime(updateValue(value.getMaxPreviewTime(), Timer.toMilliseconds(campaign.getMaxPreviewTime())));
        value.setMonitorLevel(updateValue(value.getMonitorLevel(), campaign.getMaxDroppedCallsPercentage()));
        value.setLine2Agent(updateValue(value.getLine2Agent(), campaign.getCallsAgentRatio()));
        // Calls per agent never drops below 1, even if the request sends 0.
        if (value.getLine2Agent() < 1) {
            value.setLine2Agent(1);
        }

        // Distribution settings are converted only when supplied, then merged so that the stored
        // value survives a null conversion result.
        if (campaign.getDistributionAlgorithm() != null) {
            SkillTransferAlgorithmType algorithm = EnumTypesConverter.toVccType(campaign.getDistributionAlgorithm());
            value.setDistributionAlgorithm(updateValue(value.getDistributionAlgorithm(), algorithm));
        }
        if (campaign.getDistributionTimeFrame() != null) {
            SkillTransferAlgorithmTimeWindow timeFrame = EnumTypesConverter.toVccType(campaign.getDistributionTimeFrame());
            value.setTimeFrame(updateValue(value.getTimeFrame(), timeFrame));
        }
        if (campaign.getDialingPriority() != null) {
            value.setDialingPriority(campaign.getDialingPriority());
        }
        if (campaign.getDialingRatio() != null) {
            value.setDialingRatio(campaign.getDialingRatio());
        }
        return value;
    }

    /**
     * Autodial adds only its line count and type bit on top of the shared layers.
     */
    public static PDCampaignValue toAutodialPdCampaignValue(AutodialCampaign campaign, PDCampaignValue value) {
        toGeneralPdCampaignValue(campaign, value);
        toBaseOutboundPdCampaignValue(campaign, value);

        value.setNumLines(updateValue(value.getNumLines(), campaign.getMaxNumOfLines()));
        Long flags = value.getFlags();
        // bit 28 marks the campaign as autodial
        value.setFlags(FlagsUtil.set(flags.longValue(), CampaignType.AUTODIAL_BIT));
        flags = value.getFlags();
        return value;
    }

    /**
     * Inbound campaigns skip the outbound-family layer; only the shared settings, the line count
     * and the type bit are written.
     */
    public static PDCampaignValue toInboundPdCampaignValue(InboundCampaign campaign, PDCampaignValue value) {
        toGeneralPdCampaignValue(campaign, value);
        value.setNumLines(updateValue(value.getNumLines(), campaign.getMaxNumOfLines()));

        Long flags = value.getFlags();
        // bit 19 marks the campaign as inbound
        value.setFlags(FlagsUtil.set(flags.longValue(), CampaignType.INBOUND_BIT));
        flags = value.getFlags();
        return value;
    }

    /**
     * Fills the profile name only when a profile id is set and mode code 1 is stored. Any lookup
     * failure is rethrown unchecked through TransitException, so callers see no checked exception.
     */
    private static void updateCampaignDialProfile(AdminSessionHelper helper, Campaign campaign, PDCampaignValue value) {
        try {
            if (value.getProfileId() != null && value.getMode() == 1) {
                campaign.setProfileName(helper.getDialProfile(value.getProfileId()).getName());
            }
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Copies the fields every campaign has and derives its type from the type bits, checking
     * inbound, then outbound, then autodial, so the first set bit wins. With none set, the error
     * is logged and the type stays as the caller's object had it.
     */
    public static <TCampaign extends Campaign> TCampaign toCampaign(AdminSessionHelper helper, final PDCampaignValue value, TCampaign campaign) {
        long flags = value.getFlags();
        campaign.setName(value.getName());
        campaign.setDescription(value.getDescription());
        campaign.setMode(CampaignMode.getMode(value.getMode()));
        campaign.setTrainingMode(FlagsUtil.isSet(flags, 52));
        campaign.setState(CampaignState.getCampaignState(value.getState()));
        updateCampaignDialProfile(helper, campaign, value);
        if (FlagsUtil.isSet(flags, CampaignType.INBOUND_BIT)) {
            campaign.setType(CampaignType.INBOUND);
        } else if (FlagsUtil.isSet(flags, CampaignType.OUTBOUND_BIT)) {
            campaign.setType(CampaignType.OUTBOUND);
        } else if (FlagsUtil.isSet(flags, CampaignType.AUTODIAL_BIT)) {
            campaign.setType(CampaignType.AUTODIAL);
        } else {
            log.error(String.format("Campaign '%s' flags (%d) don't contain information about campaign's type", campaign.getName(), flags));
        }
        return campaign;
    }

    public static <TCampaign extends GeneralCampaign> TCampaign toGeneralCampaign(AdminSessionHelper helper, final PDCampaignValue value, TCampaign campaign) {
        toCampaign(helper, value, campaign);
        // Bits 24, 25 and 23 are the same ones toGeneralPdCampaignValue writes for recording, SID
        // naming and FTP use.
        Long flags = value.getFlags();
        campaign.setAutoRecord(FlagsUtil.isSet(flags, 24));
        campaign.setRecordingNameAsSid(FlagsUtil.isSet(flags, 25));
        campaign.setUseFtp(FlagsUtil.isSet(flags, 23));

        // FTP details are copied from the stored credentials object; without it they stay unset.
        FTCredentials cred = value.getFtCredentials();
        if (cred != null) {
            campaign.setFtpHost(cred.getHost());
            campaign.setFtpUser(cred.getUser());
            campaign.setFtpPassword(cred.getPassword());
        }

        CampaignCallWrapup callWrapup = new CampaignCallWrapup();

        // Wrap-up is reported enabled exactly when a disposition is stored, which matches the
        // write side, where disabling clears the disposition. Reason code, timeout and the
        // not-ready bit 49 are reported only when wrap-up is enabled.
        PDDispositionValue callWrapupDisposition = value.getCallWrapupDisposition();
        if (callWrapupDisposition != null) {
            callWrapup.setEnabled(true);
            callWrapup.setDispostionName(callWrapupDisposition.getName());
            ReasonCodeLightValue reasonCode = value.getCallWrapupReasonCode();
            if (reasonCode != null) {
                callWrapup.setReasonCodeName(reasonCode.getName());
            }
            Timer callWrapupTimeout = Timer.toTimer(value.getCallWrapupTimeout());
            callWrapup.setTimeout(callWrapupTimeout);
            boolean isAgentNotReady = FlagsUtil.isSet(value.getFlags(), 49);
            callWrapup.setAgentNotReady(isAgentNotReady);
        } else {
            callWrapup.setEnabled(false);
        }
        campaign.setCallWrapup(callWrapup);

        return campaign;
    }	

	// Campaigns
	private static <TCampaign extends BaseOutboundCampaign> TCampaign toBaseOutboundCampaign(PDCampaignValue pdCampaign, TCampaign baseCampaign) {

		// Both choices start null so that the precedence below works. Bit 33 gives
		// FOLLOW_STATE_RESTRICTIONS first, then the inherit bits of the second word apply, and
		// only if neither applies are the stored enum values used.
		baseCampaign.setTimeZoneAssignment(null);
		baseCampaign.setStateDialingRule(null);
		baseCampaign.setCRMRedialTimeout(Timer.toTimer(pdCampaign.getCRRT()));
		baseCampaign.setAnalyzeLevel(pdCampaign.getAnalyzeLevel());
		Long flags = pdCampaign.getFlags();
		baseCampaign.setDnisAsAni(FlagsUtil.isSet(flags, 46));
		baseCampaign.setNoOutOfNumbersAlert(FlagsUtil.isSet(flags, 36));
		
		baseCampaign.setListDialingMode(ListDialingMode.flagsToMode(flags));
		baseCampaign.setEnableListDialingRatios(FlagsUtil.isSet(flags, 44));
		
		if (FlagsUtil.isSet(flags, 33)) {
			baseCampaign.setStateDialingRule(CampaignStateDialingRule.FOLLOW_STATE_RESTRICTIONS);
		}
		
		// second flag word: inherit domain time zone / state dialing settings
		flags = pdCampaign.getFlags2();
		
		// isSet2 takes the 64-based numbering used by updateFlag2, so 64 and 65 here are the bits
		// that method wrote.
		if (baseCampaign.getTimeZoneAssignment() == null && FlagsUtil.isSet2(flags, 64)) {
			baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.INHERIT_DOMAIN_SETTINGS);
		}
		
		if (baseCampaign.getStateDialingRule() == null && FlagsUtil.isSet2(flags, 65)) {
			baseCampaign.setStateDialingRule(CampaignStateDialingRule.INHERIT_DOMAIN_SETTINGS);
		}
		
		// A choice stays null when the stored enum has no matching case.
		if (baseCampaign.getTimeZoneAssignment() == null) {
			switch (pdCampaign.getTimeZoneAssignment()) {
				case PHONE_NUMBER:
					baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.PHONE_NUMBER);
					break;
				case POSTCODE_THEN_PHONE_NUMBER:
					baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER);
					break;
				case REGION_THEN_PHONE_NUMBER:
					baseCampaign.setTimeZoneAssignment(CampaignTimeZoneAssignment.REGION_THEN_PHONE_NUMBER);
				default:
					break;
			}
		}
		
		if (baseCampaign.getStateDialingRule() == null) {
			switch(pdCampaign.getStateDialingRule()) {
				case REGION:
					baseCampaign.setStateDialingRule(CampaignStateDialingRule.REGION);
					break;
				case REGION_THEN_PHONE_NUMBER:
					baseCampaign.setStateDialingRule(CampaignStateDialingRule.REGION_THEN_PHONE_NUMBER);
					break;
				case REGION_THEN_POSTCODE:
					baseCampaign.setStateDialingRule(CampaignStateDialingRule.REGION_THEN_POSTCODE);
					break;
				default:
					break;
			}
		}

		return baseCampaign;
	}
	
	/**
	 * Rebuilds the web-service outbound campaign by running the same layers as the write side, in
	 * the same order: shared fields, outbound-family fields, then outbound-only flags and values.
	 */
	public static OutboundCampaign toOutboundCampaign(AdminSessionHelper sessionHelper, PDCampaignValue pdCampaign) {
	
		OutboundCampaign campaign = new OutboundCampaign();
		toGeneralCampaign(sessionHelper, pdCampaign, campaign);
		toBaseOutboundCampaign(pdCampaign, campaign);
		
		Long flags = pdCampaign.getFlags();
		campaign.setDialingMode(CampaignDialingMode.flagsToMode(flags));
		campaign.setMonitorDroppedCalls(FlagsUtil.isSet(flags, 17));
		campaign.setDialNumberOnTimeout(FlagsUtil.isSet(flags, 35));
		// Read back inverted, matching how toOutboundPdCampaignValue stores it.
		campaign.setLimitPreviewTime(FlagsUtil.isNotSet(flags, 37));
		campaign.setPreviewDialImmediately(FlagsUtil.isSet(flags, 48));
		campaign.setUseTelemarketingMaxQueTimeEq1(CampaignFlagsUtil.isSet(pdCampaign, 67));
		// Bit 16 clear means no analysis. Otherwise the analyze level tells the two kinds apart:
		// exactly 1 is fax only, and any other value, such as 2 or 20, is fax and answering
		// machine.
		if (FlagsUtil.isNotSet(flags, 16))
			campaign.setCallAnalysisMode(CallAnalysisMode.NO_ANALYSIS);
		else if (pdCampaign.getAnalyzeLevel() == 1)
			campaign.setCallAnalysisMode(CallAnalysisMode.FAX_ONLY);
		else 
			campaign.setCallAnalysisMode(CallAnalysisMode.FAX_AND_ANSWERING_MACHINE);
		
		// Preview campaigns get no dialing actions at all, so both action fields stay unset for
		// them.
		if (campaign.getDialingMode() != CampaignDialingMode.PREVIEW) {
			CampaignDialingAction dialingAction = new CampaignDialingAction();
			dialingAction.setActionType(CampaignDialingAction.CampaignDialingActionType.flagsToType(flags, 40, 41));
			if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(dialingAction.getActionType())) {
				// For PLAY_PROMPT on an answering machine, the stored prompt must be present. The
				// wait time is rebuilt as a Timer with the stored seconds in its last field.
				dialingAction.setActionArgument(pdCampaign.getPromptForAnswerMachine().getName());
				dialingAction.setMaxWaitTime(new Timer(0,0,0, pdCampaign.getAnswMachineWaitTime()));
			} else if (CampaignDialingAction.CampaignDialingActionType.START_IVR_SCRIPT.equals(dialingAction.getActionType())) {
				dialingAction.setActionArgument(pdCampaign.getIvrScriptForAnswerMachine().getName());
			}
			campaign.setActionOnAnswerMachine(dialingAction);

			dialingAction = new CampaignDialingAction();
			dialingAction.setActionType(CampaignDialingAction.CampaignDialingActionType.flagsToType(flags, 42, 43));
			if (CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT.equals(dialingAction.getActionType())) {
				// The queue-expiry action tolerates a missing prompt or script and reports a null
				// argument.
				dialingAction.setActionArgument(pdCampaign.getPromptForQueueTimeout() == null ? null : pdCampaign.getPromptForQueueTimeout().getName());
			} else if (CampaignDialingAction.CampaignDialingActionType.START_IVR_SCRIPT.equals(dialingAction.getActionType())) {
				dialingAction.setActionArgument(pdCampaign.getIvrScriptForQueueTimeout() == null ? null : pdCampaign.getIvrScriptForQueueTimeout().getName());
			}
			campaign.setActionOnQueueExpiration(dialingAction);
			
		}
		
		// The queue timeout is stored in seconds and multiplied by 1000L, in long arithmetic,
		// before the millisecond-based Timer.toTimer; 30 becomes 30000.
		campaign.setMaxQueueTime(Timer.toTimer(pdCampaign.getQueueTimeout() * 1000L));
		campaign.setMaxDroppedCallsPercentage(pdCampaign.getMonitorLevel());
		campaign.setCallsAgentRatio(pdCampaign.getLine2Agent());
		campaign.setMaxPreviewTime(Timer.toTimer(pdCampaign.getMaxPreviewTime()));
		
		SkillTransferAlgorithmType algorithm = pdCampaign.getDistributionAlgorithm();
		if(algorithm != null)  {
			campaign.setDistributionAlgorithm(EnumTypesConverter.toCustomType(algorithm));
		}
		SkillTransferAlgorithmTimeWindow timeFrame = pdCampaign.getTimeFrame();
		if(timeFrame != null){
			campaign.setDistributionTimeFrame(EnumTypesConverter.toCustomType(timeFrame));
		}
		
		campaign.setDialingPriority(pdCampaign.getDialingPriority());
		campaign.setDialingRatio(pdCampaign.getDialingRatio());
		
		return campaign;
	}
	
	/**
	 * Autodial view: the shared and outbound-family fields plus the line count.
	 */
	public static AutodialCampaign toAutodialCampaign(AdminSessionHelper sessionHelper, PDCampaignValue pdCampaign) {
	
		AutodialCampaign autodialCampaign = new AutodialCampaign();
		toGeneralCampaign(sessionHelper, pdCampaign, autodialCampaign);
		toBaseOutboundCampaign(pdCampaign, autodialCampaign);
		
		autodialCampaign.setMaxNumOfLines(pdCampaign.getNumLines());
		
		return autodialCampaign;
	}

	/**
	 * Inbound view: the shared fields plus the line count.
	 */
	public static InboundCampaign toInboundCampaign(AdminSessionHelper sessionHelper, PDCampaignValue pdCampaign) {
		
		InboundCampaign inboundCampaign = new InboundCampaign();
		inboundCampaign = toGeneralCampaign(sessionHelper, pdCampaign, inboundCampaign);
		inboundCampaign.setMaxNumOfLines(pdCampaign.getNumLines());
		
		return inboundCampaign;
	}

	/**
	 * Converts the stored strategies of a campaign into the web-service form, one strategy at a
	 * time. A null strategy list stays null.
	 */
	public static CampaignStrategies toCampaignStrategies(com.syratec.cc.interfaces.CampaignStrategies in, AdminSessionHelper sessionHelper) {
		
		CampaignStrategies out = new CampaignStrategies();
		out.setStrategies(toCampaignStrategiesCollection(in.getCampaignStrategies(), sessionHelper));
		
		return out;
	}
	
	private static List<com.syratec.ws.admin.service.CampaignStrategy> toCampaignStrategiesCollection(List<CampaignStrategy> in, AdminSessionHelper sessionHelper) {
		
		if(in == null) {
			return null;
		}
		
		ArrayList<com.syratec.ws.admin.service.CampaignStrategy> out = new ArrayList<com.syratec.ws.admin.service.CampaignStrategy>();
		
		for(CampaignStrategy strategy : in) {
			out.add(toCampaignStrategy(strategy, sessionHelper));
		}
		
		return out;
	}
	
	private static com.syratec.ws.admin.service.CampaignStrategy toCampaignStrategy(CampaignStrategy in, AdminSessionHelper sessionHelper) {

		com.syratec.ws.admin.service.CampaignStrategy out = new com.syratec.ws.admin.service.CampaignStrategy();
		
		out.setDescription(in.getDescription());
		out.setFilter(toStrategyCampaignFilter(in.getFilter(), sessionHelper));
		out.setName(in.getName());
		out.setSchedule(toCampaingStratigySchedule(in.getSchedule()));
		// The start-after time is stored in milliseconds and reported in whole minutes,
		// truncating: 150000 becomes 2.
		out.setStartAfterTimeMins(in.getStartAfterTime() / MILLISECONDS_IN_MINUTE);
		out.setEnabled(in.isEnabled());
		
		return out;
	}

	
	
	private static List<com.syratec.ws.admin.service.CampaignStrategyPeriod> toCampaingStratigySchedule(List<CampaignStrategyPeriod> in) {
		
		if(in == null) {
			return null;
		}
		
		List<com.syratec.ws.admin.service.CampaignStrategyPeriod> out = new ArrayList<com.syratec.ws.admin.service.CampaignStrategyPeriod>();
		
		for(CampaignStrategyPeriod period : in) {
			out.add(toCampaignStrategyPeriod(period));

		}
		
		return out;
	}
	
	private static com.syratec.ws.admin.service.CampaignStrategyPeriod toCampaignStrategyPeriod(CampaignStrategyPeriod in) {
		
		com.syratec.ws.admin.service.CampaignStrategyPeriod out = new com.syratec.ws.admin.service.CampaignStrategyPeriod();
		
		// Start times are millisecond offsets reported as one-based day numbers: 0 is day 1, and
		// 172800000, two days, is day 3. Redial timeouts become whole minutes. toVccSchedule
		// applies the inverse.
		out.setStartFromDay((in.getStartTime() / MILLISECONDS_IN_DAY) + 1);
		out.setRedialAfterMins((in.getTimeout() / MILLISECONDS_IN_MINUTE));
		
		return out;		
	}
	
	private static CampaignStrategyFilter toStrategyCampaignFilter(com.syratec.cc.interfaces.CampaignStrategyFilter in, AdminSessionHelper sessionHelper) {

		// A null stored filter yields an empty filter object rather than null. The custom
		// expression is copied only for Custom grouping, and condition conversion failures are
		// rethrown unchecked through TransitException.
		CampaignStrategyFilter out = new CampaignStrategyFilter();
		
		if(in != null) {
			out.setConditionGroupingType(EnumTypesConverter.toCustomType(in.getGroupingType()));
			if(CrmCriteriaGroupingType.Custom.equals(out.getConditionGroupingType())) {
				out.setCustomGrouping(in.getFilterExpression());
			}
			try {
				out.setConditions(toCampaignFilterCriterions(sessionHelper, in.getConditions()));
			} catch (ServerException e) {
				throw TransitException.wrap(e);
			}
		}
		
		return out;
	}
	
	// Dispositions
	
	public static PDDispositionFullValue toPdDispositionValue(PDDispositionFullValue pdDisposition, Disposition disposition) {

		// Merges a disposition request into the stored value. Simple options use updateValue and
		// updateFlag, so omitted ones keep their stored state.
		pdDisposition.setDescription(updateValue(pdDisposition.getDescription(), disposition.getDescription()));
		Long flags = pdDisposition.getFlags();
		flags = updateFlag(flags, 21, disposition.isAgentMustCompleteWorksheet());
		flags = updateFlag(flags, 18, disposition.isAgentMustConfirm());
		flags = updateFlag(flags, 32, disposition.isResetAttemptsCounter());
		
		// Bits 16 and 17 are not taken from the request. They always mirror whether the stored
		// disposition has any e-mail or user-key recipients, and toDisposition reports them as the
		// e-mail and IM notification options.
		PDEmailValue[] emails = pdDisposition.getPDEmails();
		flags = FlagsUtil.set(flags, 16, emails != null && emails.length > 0);
		
		UserKeyValue[] users = pdDisposition.getUserKeys();
		flags = FlagsUtil.set(flags, 17, users != null && users.length > 0);
		
		flags = updateFlag(flags, 22, disposition.isTrackAsFirstCallResolution());
		
		// typeToFlags encodes the type itself. Timer options live in different bits per type: 24
		// and 28 for DoNotDial, and 25 and 29 for RedialNumber, which also takes an attempt count.
		// Other types only get the timeout.
		CustomDispositionType type = disposition.getType();
		DispositionTypeParams typeParams = disposition.getTypeParameters();
		flags =  CustomDispositionType.typeToFlags(flags, type);
		if (type != null && typeParams != null) {
			Boolean useTypeParam = typeParams.isUseTimer();
			Boolean allowChangeTypeParam = typeParams.isAllowChangeTimer();
			if (CustomDispositionType.DoNotDial.equals(type)) {
				flags = updateFlag(flags, 24, useTypeParam);
				flags = updateFlag(flags, 28, allowChangeTypeParam);
			} else if (CustomDispositionType.RedialNumber.equals(type)) {
				flags = updateFlag(flags, 25, useTypeParam);
				flags = updateFlag(flags, 29, allowChangeTypeParam);
				if (typeParams.getAttempts() != null) {
					// Attempts are held as a byte, so the stored byte is boxed for the merge and
					// the result is narrowed back.
					pdDisposition.setAttempts(updateValue(Byte.valueOf(pdDisposition.getAttempts()), typeParams.getAttempts()).byteValue());
				}
			}
			// The timer is converted to milliseconds, labelled Timeout for error messages, and
			// merged with the stored timeout.
			pdDisposition.setTimeout(updateValue(pdDisposition.getTimeout(), Timer.toMilliseconds(typeParams.getTimer(), "Timeout")));
		}
		pdDisposition.setFlags(flags);
		
		return pdDisposition;
	}	
	
	/**
	 * Reverse of toPdDispositionValue. The type-specific bits are read according to the decoded
	 * type, and the timer is always reported, whatever the type.
	 */
	public static Disposition toDisposition(PDDispositionFullValue pdDisposition) {

		Disposition disposition = new Disposition();
		disposition.setId(pdDisposition.getId());
		disposition.setName(pdDisposition.getName());
		disposition.setDescription(pdDisposition.getDescription());
		Long flags = pdDisposition.getFlags();
		disposition.setAgentMustCompleteWorksheet(FlagsUtil.isSet(flags, 21));
		disposition.setAgentMustConfirm(FlagsUtil.isSet(flags, 18));
		disposition.setResetAttemptsCounter(FlagsUtil.isSet(flags, 32));

		disposition.setSendEmailNotification(FlagsUtil.isSet(flags, 16));
		disposition.setSendIMNotification(FlagsUtil.isSet(flags, 17));
		disposition.setTrackAsFirstCallResolution(FlagsUtil.isSet(flags, 22));
		CustomDispositionType type = CustomDispositionType.flagsToType(flags);
		disposition.setType(type);
		DispositionTypeParams typeParams = new DispositionTypeParams();
		if (CustomDispositionType.RedialNumber.equals(type)) {
			typeParams.setUseTimer(FlagsUtil.isSet(flags, 25));
			typeParams.setAllowChangeTimer(FlagsUtil.isSet(flags, 29));
			typeParams.setAttempts(pdDisposition.getAttempts());
		} else if (CustomDispositionType.DoNotDial.equals(type)) {
			typeParams.setUseTimer(FlagsUtil.isSet(flags, 24));
			typeParams.setAllowChangeTimer(FlagsUtil.isSet(flags, 28));
		}
		typeParams.setTimer(Timer.toTimer(pdDisposition.getTimeout()));
		disposition.setTypeParameters(typeParams);

		return disposition;
	}	

	/**
	 * Copies the light fields of a full disposition, including the raw flags, into the given
	 * value.
	 */
	public static PDDispositionValue toDispositionValue(PDDispositionValue disposition, PDDispositionFullValue source) {
		
		disposition.setId(source.getId());
		disposition.setFlags(source.getFlags());
		disposition.setName(source.getName());
		disposition.setDescription(source.getDescription());
		disposition.setTimeout(source.getTimeout());
		disposition.setNumberForTransfersAndConferences(source.getNumberForTransfersAndConferences());
	
		return disposition;
	}
	
	public static PDEmailValue toPdEmailValue(DispositionEmail email) {
		
		return null;
	}
	
	/**
	 * Both day conversions go through the shared index, so the two enums must number their days
	 * the same way.
	 */
	public static final DayOfWeek toVccDayOfWeek(com.syratec.ws.admin.service.DayOfWeek dayOfWeek ) {  
		return DayOfWeek.getByIndex(dayOfWeek.getIndex());	
	}
	
	public static final com.syratec.ws.admin.service.DayOfWeek toDayOfWeek(DayOfWeek dayOfWeek) { 
		return com.syratec.ws.admin.service.DayOfWeek.indexToDay(dayOfWeek.getDayIndex());
	}

	/**
	 * The name is copied as given, even when it is null. The description keeps its stored value
	 * when the request omits it.
	 */
	public static PromptValue toVccPrompt(com.syratec.ws.admin.service.PromptInfo update, PromptValue prompt) {
		prompt.setName(update.getName());
		prompt.setDescription(updateValue(prompt.getDescription(), update.getDescription()));
		return prompt;
	}
	
	/**
	 * Adds an empty language entry keyed by the language name; an existing entry for the same
	 * language is replaced by the new empty one. A null language changes nothing.
	 */
	public static PromptValue toVccAddLang(PromptValue promptValue, String add) {
		if (add != null) {
			HashMap<String, LanguagePromptValue> hm = promptValue.getLanguagePrompts();
			LanguagePromptValue value = new LanguagePromptValue();
			value.setLanguage(add);
			hm.put(add, value);
			promptValue.setLanguagePrompts(hm);
		}
		return promptValue;
	}
	
	/**
	 * A prompt counts as TTS generated when it has non-empty TTS XML, and as pre-recorded
	 * otherwise. Languages are listed from the keys of the language map.
	 */
	public static PromptInfo toPromptInfo(PromptValue prompt) {
		PromptInfo info = new PromptInfo();
		info.setName(prompt.getName());
		info.setDescription(prompt.getDescription());
		if (prompt.getTtsXml() != null && !prompt.getTtsXml().isEmpty()) {
			info.setType(PromptType.TTSGenerated);
		} else {
			info.setType(PromptType.PreRecorded);
		}
		info.setLanguages(new ArrayList<String>(prompt.getLanguagePrompts().keySet()));
		return info;
	}

	public static Collection<PromptInfo> toPromptInfos(Collection<PromptValue> coll) {
		Collection<PromptInfo> result = new ArrayList<PromptInfo>();
		for (PromptValue pv: coll) {
			result.add(toPromptInfo(pv));
		}
		return result;
	}
	
	/**
	 * Merges the three list-state numbers, keeping the stored ones that the request omits.
	 */
	public static PDListStateValue listStateToVccType(ListState listState,
			PDListStateValue stateValue) {
		stateValue.setDialingPriority(updateValue(stateValue.getDialingPriority(), listState.getDialingPriority()));
		stateValue.setDialingRatio(updateValue(stateValue.getDialingRatio(), listState.getDialingRatio()));
		stateValue.setPriority(updateValue(stateValue.getPriority(), listState.getPriority()));
		return stateValue;
	}
	
    /**
     * Builds one condition that compares a CRM field with a value, always passed as a STRING
     * scalar, whatever the field's own type.
     */
    private static CrmCriteriaCondition toVccCondition(long fieldId, CompareOperator operator, String value) {
    	CrmCriteriaCondition condition = new CrmCriteriaCondition();
    	condition.leftValue = new QueryCrmFieldAlias(fieldId);
    	condition.operator = operator;
    	condition.rightValue = new QueryScalar(CRMFieldDataType.STRING, value);
    	return condition;
    }
    
    /**
     * Produces one condition per field named in CRMRecordValue.NUMBER_FIELDS, in that array's
     * order, with each field looked up in crmFields.
     */
    private static Collection<CrmCriteriaCondition> getNumberFieldsCondition(Map<String, CRMFieldInfoLight> crmFields, CompareOperator operator, String value) {
    	Collection<CrmCriteriaCondition> numberConditions = new ArrayList<CrmCriteriaCondition>(CRMRecordValue.NUMBER_FIELDS.length);
    	for (String number: CRMRecordValue.NUMBER_FIELDS) {
    		Long fieldId = crmFields.get(number).getId();
        	numberConditions.add(toVccCondition(fieldId, operator, value));
    	}
    	return numberConditions;
    }

    /**
     * Turns a contact lookup request into CRM criteria. Every named field becomes a LIKE condition
     * on that field. A field called number, in any case, is instead matched against all phone
     * number fields at once. A null request matches every field against %. Unknown field names
     * throw CrmFieldNotFoundException.
     */
    public static CrmCriteriaExt toVccCriteriaMap(CrmLookupCriteria lookupCriteria, Map<String, CRMFieldInfoLight> crmFields) throws CrmFieldNotFoundException {

        CrmCriteriaExtImpl criteria = new CrmCriteriaExtImpl();
        List<CrmCriteriaCondition> conditions = new LinkedList<>();
        CrmFieldCriterion numberCriterion = null;

        if (lookupCriteria != null) {
            for (CrmFieldCriterion fieldCriterion : lookupCriteria.getCriteria()) {
                // If several number criteria are sent, only the last one is kept.
                if ("number".equalsIgnoreCase(fieldCriterion.getField())) {
                    numberCriterion = fieldCriterion;
                } else {
                    CRMFieldInfoLight field = crmFields.get(fieldCriterion.getField());
                    Long fieldId = field != null ? field.getId() : null;
                    if (fieldId == null)
                        throw new CrmFieldNotFoundException(fieldCriterion.getField());

                    conditions.add(toVccCondition(fieldId, CompareOperator.LIKE, fieldCriterion.getValue()));
                }
            }
        } else {
            for (Map.Entry<String, CRMFieldInfoLight> entry : crmFields.entrySet()) {
                CrmCriteriaCondition condition = toVccCondition(
                        entry.getValue().getId(),
                        CompareOperator.LIKE,
                        "%");
                conditions.add(condition);
            }
        }
        // With a number criterion, the grouping becomes custom: the other conditions are ANDed and
        // the number conditions are ORed after them. With two other conditions the loop yields "1
        // AND 2 AND " and leaves i at 3, so the tail reads " ( 3 OR 4 OR 5 ) ". The expression
        // names exactly three number conditions.
        if (numberCriterion != null) {
            StringBuilder customGrouping = new StringBuilder();
            int i;
            for (i = 1; i <= conditions.size(); i++) {
                customGrouping.append(i).append(" AND ");
            }

            customGrouping.append(CommonUtils.formatString(" ( %d OR %d OR %d ) ", i++, i++, i++));
            conditions.addAll(getNumberFieldsCondition(crmFields, CompareOperator.LIKE, numberCriterion.getValue()));

            criteria.setFilterParams(conditions, ConditionGrouping.CUSTOM, customGrouping.toString() );
        } else {
            // Without a number criterion, all conditions must hold.
            criteria.setFilterParams(conditions, ConditionGrouping.ALL, null );
        }
        return criteria;
    }

    /**
     * Turns CRM lookup records into a table whose header and rows follow the same iteration order
     * of fields, with an optional leading contact-id column. Set and multiset values are shown as
     * their display texts rather than as stored indices.
     */
    public static ContactsLookupResult crmLookupResultToContactsRecords(Map<String, CRMFieldInfoLight> fields, CRMLookupResult result, String contactIdField) {
        // No result, or no records, gives an empty lookup result rather than an empty table with
        // headers.
        if (result == null || result.getRecords().isEmpty()) {
            return new ContactsLookupResult();
        }

        Collection<? extends CRMRecordValue> records = result.getRecords();
        List<Record> values = new ArrayList<>(records.size());

        // The table gets one more column when a contact-id header name is given; that column holds
        // the record ids.
        int noOfFields = contactIdField != null ? fields.size() + 1 : fields.size();

        String[] tableHeader = new String[noOfFields];

        int fieldIndex = 0;
        if (contactIdField != null) {
            tableHeader[fieldIndex] = contactIdField;
            fieldIndex = 1;
        }
        // Header names come from the field map's key order. Rows iterate the same map, so the
        // columns line up with the header.
        for (Iterator<String> iterFields = fields.keySet().iterator(); iterFields.hasNext(); ) {
            tableHeader[fieldIndex++] = iterFields.next();
        }

        for (CRMRecordValue record : records) {
            List<String> row = new ArrayList<>(noOfFields);
            if (contactIdField != null) {
                row.add(String.valueOf(record.getRecordID()));
            }
            for (Map.Entry<String, CRMFieldInfoLight> entry : fields.entrySet()) {
                String value = record.getField(entry.getKey());
                if (value != null) {
                    // A stored set value is a backslash-separated list of indices. Each index is
                    // matched against the field's SET and MULTISET restrictions, which are stored
                    // as index, index and text separated by backslashes, and the prefix is
                    // stripped. For example, a value with indices 0 and 2, and restrictions for
                    // Red at 0 and Blue at 2, shows as "Red;Blue".
                    String ids[] = value.split("\\\\");
                    boolean first = true;

                    StringBuilder sb = new StringBuilder();
                    for (String id : ids) {
                        for (CRMFieldRestrictionValue restriction : entry.getValue().getRestrictions()) {
                            if (!restriction.getRestrictionType().equals(CRMFieldRestrictionType.SET) && !restriction.getRestrictionType().equals(CRMFieldRestrictionType.MULTISET)) {
                                continue;
                            }
                            String restValue = restriction.getValue();
                            if (restValue.startsWith(id + "\\")) {
                                sb.append(first ? "" : ";").append(restValue.replaceFirst(id + "\\\\-?\\d+\\\\", ""));
                                first = false;
                            }
                        }
                    }
                    // If no index matched any restriction, the raw stored value is shown instead.
                    // A null field shows as an empty string.
                    row.add(sb.length() == 0 ? value : sb.toString());
                } else {
                    row.add("");
                }
            }
            values.add(new Record(row));
        }
        return new ContactsLookupResult(tableHeader, values);
    }

    /**
     * Parses a parameter string into a typed script value by assigning it to an empty value of
     * that type. A value the type rejects becomes IncorrectArgumentException naming the value and
     * the type.
     */
    public static Value toTypeValue(ScriptParameterValue param, Type type) throws IncorrectArgumentException {
        try {
            return type.createEmptyValue().assign(false, param.getValue());
        } catch (VariableException ex) {
            throw new IncorrectArgumentException(CommonUtils.formatString("Failed to convert string value \"%s\" to %s",
                                            param.getValue(), type));
        }
    }

    //--------------------------------------------------------------------------------------------
    //      A G E N T . S T A T E
    //--------------------------------------------------------------------------------------------
    public static Long toLong(AgentState agentState) throws IncorrectArgumentException {
        // Maps each agent state to its numeric code. A null state, or a constant without a case,
        // throws IncorrectArgumentException instead of returning null.
        if (agentState == null) {
            throw new IncorrectArgumentException(CommonUtils.formatString("AgentState value is null"));
        }
        switch (agentState) {
            case AVAILABLE_FOR_CALLS: return new Long(4);
            case AVAILABLE_FOR_VMS:   return new Long(10);
            case LOGIN:               return new Long(1);
            case LOGOUT:              return new Long(2);
            case NOT_AVAILABLE_FOR_CALLS: return new Long(3);
            case NOT_AVAILABLE_FOR_VMS: return new Long(8);
            case NOT_READY:           return new Long(15);
            case READY:               return new Long(11);
            case VM_IN_PROGRESS:      return new Long(9);
        }
        throw new IncorrectArgumentException(CommonUtils.formatString("Unknown AgentState value \"%s\"", agentState.name()));
    }

    //--------------------------------------------------------------------------------------------
    //      C A L L . T Y P E
    //--------------------------------------------------------------------------------------------
    public static Long toLong(CallType callType) throws IncorrectArgumentException {
        // Same mapping pattern for call types: null and any constant without a case throw
        // IncorrectArgumentException.
        if (callType == null) {
            throw new IncorrectArgumentException(CommonUtils.formatString("CallType value is null"));
        }
        switch (callType) {
            case AGENT: return new Long(4);
            case AUTODIAL: return new Long(5);
            case INBOUND: return new Long(2);
            case INBOUND_VOICEMAIL: return new Long(257);
            case INTERNAL: return new Long(6);
            case INTERNAL_VOICEMAIL: return new Long(259);
            case OUTBOUND: return new Long(1);
            case OUTBOUND_PREVIEW: return new Long(516);
            case OUTBOUND_VOICEMAIL: return new Long(258);
            case TEST: return new Long(3);
        }
        throw new IncorrectArgumentException(CommonUtils.formatString("Unknown CallType value \"%s\"", callType.name()));
    }

    //--------------------------------------------------------------------------------------------
    //      R E A S O N   C O D E
    //--------------------------------------------------------------------------------------------
    public static void toVccReasonCode(ReasonCode reasonCode, ReasonCodeLightValue value) {

        // Every reason code field is merged, so omitted ones keep their stored value. The type is
        // converted only when given.
        value.setName(updateValue(value.getName(), reasonCode.getName()));
        if (reasonCode.getType() != null) {
            value.setType(updateValue(value.getType(), EnumTypesConverter.toVccType(reasonCode.getType())));
        }
        value.setPaidTime(updateValue(value.getPaidTime(), reasonCode.isPaidTime()));
        value.setEnabled(updateValue(value.getEnabled(), reasonCode.isEnabled()));
        value.setShortcut(updateValue(value.getShortcut(), reasonCode.getShortcut()));
    }

    /**
     * Copies every field of the stored reason code into the given object, overwriting it.
     */
    public static ReasonCode toReasonCode(ReasonCode reasonCode, ReasonCodeLightValue value) {
        reasonCode.setName(value.getName());
        reasonCode.setEnabled(value.getEnabled());
        reasonCode.setPaidTime(value.getPaidTime());
        reasonCode.setType(EnumTypesConverter.toCustomType(value.getType()));
        reasonCode.setShortcut(value.getShortcut());
        return reasonCode;
    }

    //--------------------------------------------------------------------------------------------
    //      A G E N T   G R O U P
    //--------------------------------------------------------------------------------------------
    public static AgentGroup toAgentGroup(AgentGroupFullValue value, Collection<String> agentNames, AgentGroup group) {
        // Fills the group with the stored id, name and description and with the agent names the
        // caller resolved.
        group.setId(value.getId());
        group.setName(value.getName());
        group.setDescription(value.getDescription());
        group.setAgents(agentNames);
        return group;
    }

    //---- U S E R   P R O F I L E ----
    public static UserProfileFullValue toUserProfileValue(UserProfile userProfile, UserProfileFullValue value,
                                                          AdminSessionHelper helper)
            throws LocaleNotFoundException, ServerException {

        // Merges the profile name and description. A locale is set only when the name resolves; an
        // unresolved name keeps the stored locale, unlike the full-update rule for users.
        value.setName(           updateValue(value.getName(),           userProfile.getName()));
        value.setDescription(    updateValue(value.getDescription(),    userProfile.getDescription()));
        LocaleValue userProfileLocale = helper.getLocale(userProfile.getLocale());
        if (userProfileLocale != null) {
            value.setLocaleId(userProfileLocale.getId());
        }

        // convert NICE-related fields
        updateNICEFeature(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX, userProfile.isIEXScheduled(), value.getNiceFeatures());

        return value;
    }

    public static UserProfileFullValue toUserProfileValue(UserRoles source, UserProfileFullValue dest,
                                                          Collection<RoleValue> allRoles)
            throws ObjectNotFoundException {

        // Applies profile roles with UserRoleType.ALL_ROLES as the removal list, so every listed
        // role type the request leaves out is removed and its bits are cleared; the admin role
        // only if it exists. A profile's roles are therefore replaced, not merged. The per-user
        // agent properties are skipped.
        PermissionsHelper permHelper = new PermissionsHelper(dest.getFlags());

        Collection<RoleValue> userRoles = new LinkedList<RoleValue>();
        Collection<RoleValue> removeRoles = new LinkedList<RoleValue>();
        EnumSet<NiceFeature> niceFeatures = dest.getNiceFeatures();

        toVccPermissions(source, true, permHelper, allRoles, userRoles, removeRoles, UserRoleType.ALL_ROLES, niceFeatures);

        // Roles are added only if not already present, since the profile's role collection is
        // edited directly.
        for (RoleValue role : userRoles) {
            if (!dest.getRoles().contains(role)) {
                dest.getRoles().add(role);
            }
        }
        for (RoleValue role : removeRoles) {
            dest.getRoles().remove(role);
        }

        dest.setNiceFeatures(niceFeatures);
        dest.setFlags(permHelper.getFlags());

        return dest;
    }

    /**
     * Builds the profile view: users and skills as names, roles through the shared role builder,
     * and a media configuration that is never null because a missing one is replaced by an empty
     * one.
     */
    public static UserProfile toUserProfile(UserProfile userProfile, UserProfileFullValue value,
                                            AdminSessionHelper helper)
            throws ServerException {

        userProfile.setName(value.getName());
        userProfile.setDescription(value.getDescription());

        // convert NICE-related fields
        userProfile.setIEXScheduled(value.getNiceFeatures().contains(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));

        // The locale name is null when the stored locale id does not resolve.
        LocaleValue userProfileLocale = helper.getLocale(value.getLocaleId());
        userProfile.setLocale(userProfileLocale == null ? null : userProfileLocale.getName());
        
        Collection<String> users = new LinkedList<String>();
        for (UserKeyValue user : value.getUsers()) {
            users.add(user.getName());
        }
        userProfile.setUsers(users);

        Collection<String> skills = new LinkedList<String>();
        for (UserGroupKeyValue skill : value.getUserGroups()) {
            skills.add(skill.getName());
        }
        userProfile.setSkills(skills);

        UserRoles roles = toUserRoles(new PermissionsHelper(value.getFlags()), value.getRoles(), value.getNiceFeatures());
        userProfile.setRoles(roles);
        userProfile.setMediaTypeConfig(toMediaConfig(value.getSccConfig() != null ? value.getSccConfig() : new SccUserConfigValue()));
        
        return userProfile;
    }

    /**
     * Merges general dial-profile settings into a value. The dialing timeout arrives in seconds
     * and is stored in milliseconds, so 30 becomes 30000, and toCampaignProfile divides by 1000
     * again. The default ANI is trimmed and filtered for the given number format.
     */
    public static DialProfileValue toCampaignProfileValue(DialProfileValue value, CampaignProfileInfo generalProfile,
                                                          PhoneUtils.NumberFormat nmf) {
        value.setDescription(updateValue(value.getDescription(), generalProfile.getDescription()));

        if (generalProfile.getANI() != null) {
            value.getAnisForOutbound().setDefaultANI(PhoneUtils.Ani.filter(generalProfile.getANI().trim(), nmf));
        }
        value.setCallPriority(updateValue(value.getCallPriority(), generalProfile.getInitialCallPriority()));
        value.setMaxCharges(updateValue(value.getMaxCharges(), generalProfile.getMaxCharges()));
        if (generalProfile.getDialingTimeout() != null) {
            value.setMaxDialTime(generalProfile.getDialingTimeout() * 1000); // in seconds
        }
        value.setMaxRedials(updateValue(value.getMaxRedials(), generalProfile.getNumberOfAttempts()));

        long flags = value.getFlags();

        if (generalProfile.getDialingSchedule() != null) {
            CampaignDialingSchedule schedule = generalProfile.getDialingSchedule();
            // The ASAP timeout needs both the amount and its period; either one alone is ignored.
            // TimePeriod.toMilliseconds combines them.
            if (schedule.getDialASAPTimeout() != null && schedule.getDialASAPTimeoutPeriod() != null) {
                long timeout = TimePeriod.toMilliseconds(schedule.getDialASAPTimeoutPeriod(),
                                                         schedule.getDialASAPTimeout());

                value.setMaxAsapTime(timeout);
            }
            if (schedule.getDialASAPSortOrder() != null) {
                AsapQueryOrder queryOrder = EnumTypesConverter.toVccType(schedule.getDialASAPSortOrder());

                flags = DialProfileAttributes.AsapQueryOrderHelper.toFlags(queryOrder, flags);
            }
            // A non-empty include list replaces the include bits: 23, 24 and 25 are cleared first,
            // then one bit is set per listed number, skipping nulls. An empty or absent list keeps
            // the stored bits.
            if (CommonUtils.isNotEmpty(schedule.getIncludeNumbers())) {
                // clear all num flags
                flags = FlagsUtil.setFlags(flags, false, NumberIncludeBits);
                // add new flags
                for (CampaignNumberSchedule.CampaignDialNumber number : schedule.getIncludeNumbers()) {
                    if (number == null) {
                        continue;
                    }
                    flags = FlagsUtil.set(flags, CampaignNumberSchedule.CampaignDialNumber.numberToBit(number), true);
                }
            }
            if (CommonUtils.isNotEmpty(schedule.getDialingSchedules())) {
                for (CampaignNumberSchedule number : schedule.getDialingSchedules()) {
                    if (number == null) {
                        continue;
                    }
                    // Days and seconds are zeroed before conversion, so only the remaining Timer
                    // fields count toward the stored start or stop time.
                    if (number.getStartTime() != null) {
                        Timer timer = number.getStartTime();

                        timer.setDays(0);
                        timer.setSeconds(0);

                        long startTime = Timer.toMilliseconds(timer);
                        switch (number.getNumber()) {
                            case Primary:
                                value.setStartTime1(startTime);
                                break;
                            case Alt1:
                                value.setStartTime2(startTime);
                                break;
                            case Alt2:
                                value.setStartTime3(startTime);
                                break;
                        }
                    }
                    if (number.getStopTime() != null) {
                        Timer timer = number.getStopTime();

                        timer.setDays(0);
                        timer.setSeconds(0);

                        long stopTime = Timer.toMilliseconds(timer);
                        switch (number.getNumber()) {
                            case Primary:
                                value.setStopTime1(stopTime);
                                break;
                            case Alt1:
                                value.setStopTime2(stopTime);
                                break;
                            case Alt2:
                                value.setStopTime3(stopTime);
                                break;
                        }
                    }
                }
            }
            // The dialing order replaces bits 26, 27 and 28 with the mask of the chosen order.
            if (schedule.getDialingOrder() != null) {
                DialProfileAttributes.DialingOrder dialingOrder = EnumTypesConverter.toVccType(schedule.getDialingOrder());

                flags = FlagsUtil.setFlags(flags, false, new int[]{26, 27, 28});
                flags |= dialingOrder.getBitMask();
            }
        }

        value.setFlags(flags);

        return value;
    }

    /**
     * Returns the field name for a condition's left side. A null alias throws
     * NullPointerException, and an alias the visitor cannot name becomes an internal
     * ServerException.
     */
    private static String getConditionLeftValue(QueryDbAlias leftValue, CrmCriteriaUtils.QueryAliasVisitorImpl visitor)
            throws ServerException {
        if (leftValue == null) {
            throw new NullPointerException("leftValue is null");
        }
        String value = visitor.getCriteriaFieldName(leftValue);
        if (value == null) {
            throw ServerExceptionFactory.internalFault("Failed to get leftValue");
        }
        return value;
    }

    /**
     * Builds the disposition criteria XML from counts and disposition names. Names missing from
     * the map are dropped from their entry without error. A marshalling failure is logged and
     * yields null rather than an exception.
     */
    public static String createDispositionCriteria(Collection<DispositionCount> criteria,
                                                   Map<String, Long> dispositions) {
        DispositionCriteria dc = new DispositionCriteria();
        if (criteria != null ) {
            for (DispositionCount criterion : criteria ) {
                Integer count = criterion.getCount();
                List<Long> list = new ArrayList<Long>(criterion.getDispositions().size());

                for (String disposition : criterion.getDispositions()) {
                    Long dispositionId = dispositions.get(disposition);
                    if (dispositionId != null) {
                        list.add(dispositionId);
                    }
                }
                dc.addEntry(count, list);
            }
        }
        String criteriaXml = null;
        try {
            criteriaXml = dc.marshall();
        } catch (Exception e) {
            log.warn("Exception while marshalling Disposition Criteria", e);
            criteriaXml = null;
        }
        return criteriaXml;
    }

    /**
     * Builds a sort condition on a known CRM field. An unknown name throws
     * ObjectNotFoundException, and a null descending flag means ascending.
     */
    public static CrmSortCondition createSortCondition(OrderByField orderByField,
                                                       Map<String, CRMFieldInfoLight> allCrmFields)
                          throws com.syratec.ws.exceptions.ObjectNotFoundException {

        CrmSortCondition sortCondition = new CrmSortCondition();

        CRMFieldInfoLight field = allCrmFields.get(orderByField.getFieldName());
        if (field == null) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(orderByField.getFieldName(), WsObjectType.CrmField);
        }

        sortCondition.descend = orderByField.isDescending() != null ? orderByField.isDescending().booleanValue() : false;
        sortCondition.sortValue = new QueryCrmFieldAlias(field.getId());

        return sortCondition;
    }

    // dial profile flag bits of the additional numbers that may be included in dialing
    private static int NumberIncludeBits[] = {
            23,
            24,
            25,
    };

    /**
     * Counterpart of getConditionLeftValue for the right side of a condition.
     */
    private static String getConditionRightValue(final QueryConstant rightValue, final CrmCriteriaUtils.QueryConstantVisitorImpl queryVisitor) throws ServerException {
        if (rightValue == null) {
            throw new NullPointerException("rightValue is null");
        }

        final String value = queryVisitor.getCriteriaValue(rightValue);

        if (value == null) {
            throw ServerExceptionFactory.internalFault("Failed to get rightValue");
        }
        return value;
    }

    /**
     * Decodes the dial profile's stored CRM criteria XML into the filter view, and any parse
     * failure becomes an internal ServerException. Sort conditions are ranked from 1 in stored
     * order. A field id missing from the helper's map yields a null field name.
     */
    public static CampaignProfileFilter toCampaignProfileFilter(final DialProfileFullValue profile, final CampaignProfileFilter profileFilter, final AdminSessionHelper helper) throws ServerException {
        final String crmCriteriaXml = profile.getCRMCriteria();
        final CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
        try {
            crmCriteria.unmarshall(crmCriteriaXml);
        } catch (final Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }

        profileFilter.setGrouping(toCrmCriteriaGrouping(crmCriteria));
        profileFilter.setCrmCriteria(toCampaignFilterCriterions(helper, crmCriteria.getConditions()));

        final Collection<OrderByField> orderByFields = new ArrayList<OrderByField>(crmCriteria.getSortConditions().size());
        int orderNumber = 0;
        final Map<Long, String> fieldsMap = helper.getCrmFieldNames();
        for (final CrmSortCondition sortCondition : crmCriteria.getSortConditions()) {
            final OrderByField orderByField = new OrderByField();

            orderByField.setDescending(sortCondition.descend);

            final String fieldName = fieldsMap.get(sortCondition.sortValue.getFieldId());
            orderByField.setFieldName(fieldName);

            orderByField.setRank(++orderNumber);
            orderByFields.add(orderByField);
        }

        profileFilter.setOrderByFields(orderByFields);

        return profileFilter;
    }

    /**
     * Converts each stored condition into a filter criterion; the helper creates fresh visitors
     * for every condition.
     */
    private static List<CampaignFilterCriterion> toCampaignFilterCriterions(final AdminSessionHelper helper, final List<CrmCriteriaCondition> list) throws ServerException {
        final List<CampaignFilterCriterion> result = new ArrayList<CampaignFilterCriterion>(list.size());
        for (final CrmCriteriaCondition condition : list) {
            final CampaignFilterCriterion filterCriterion = new CampaignFilterCriterion();

            filterCriterion.setCompareOperator(EnumTypesConverter.toCustomType(condition.operator));
            filterCriterion.setLeftValue(getConditionLeftValue(condition.leftValue, helper.createQueryAliasVisitorImpl()));
            filterCriterion.setRightValue(getConditionRightValue(condition.rightValue, helper.createQueryConstantVisitor()));
            result.add(filterCriterion);
        }

        return result;
    }

    /**
     * The expression is copied only for Custom grouping.
     */
    private static CrmCriteriaGrouping toCrmCriteriaGrouping(final CrmCriteriaImpl crmCriteria) {
        final CrmCriteriaGrouping result = new CrmCriteriaGrouping();
        result.setType(EnumTypesConverter.toCustomType(crmCriteria.getGroupingType()));

        if (CrmCriteriaGroupingType.Custom.equals(result.getType())) {
            result.setExpression(crmCriteria.getFilterExpression());
        }

        return result;
    }

    /**
     * Reverse of the schedule part of toCampaignProfileValue. The ASAP timeout is split into a
     * period and a count of that period, and included numbers are read from bits 23 to 25. Exactly
     * three schedules are always returned, for Primary, Alt1 and Alt2, even when their times are
     * unset.
     */
    private static CampaignDialingSchedule toCampaignDialingSchedule(final DialProfileFullValue profile, final CampaignDialingSchedule result) {
        final TimePeriod dialASAPTimeoutPeriod = TimePeriod.getPeriod(profile.getMaxAsapTime());
        result.setDialASAPTimeoutPeriod(dialASAPTimeoutPeriod);
        result.setDialASAPTimeout(TimePeriod.getPeriodValue(profile.getMaxAsapTime(), dialASAPTimeoutPeriod));

        final AsapQueryOrder asapQueryOrder = DialProfileAttributes.AsapQueryOrderHelper.getFromFlags(profile.getFlags());
        result.setDialASAPSortOrder(EnumTypesConverter.toCustomType(asapQueryOrder));

        final DialProfileAttributes.DialingOrder dialingOrder = DialProfileAttributes.DialingOrder.getDialingOrder(profile.getFlags());
        result.setDialingOrder(EnumTypesConverter.toCustomType(dialingOrder));

        result.setIncludeNumbers(new LinkedList<CampaignNumberSchedule.CampaignDialNumber>());
        final Collection<CampaignNumberSchedule.CampaignDialNumber> includeNumbers = result.getIncludeNumbers();
        for (final int element : NumberIncludeBits) {
            if (FlagsUtil.isSet(profile.getFlags(), element)) {
                includeNumbers.add(CampaignNumberSchedule.CampaignDialNumber.bitToNumber(element));
            }
        }

        result.setDialingSchedules(new ArrayList<CampaignNumberSchedule>());

        CampaignNumberSchedule schedule = new CampaignNumberSchedule();
        schedule.setNumber(CampaignNumberSchedule.CampaignDialNumber.Primary);
        schedule.setStartTime(Timer.toTimer(profile.getStartTime1()));
        schedule.setStopTime(Timer.toTimer(profile.getStopTime1()));
        result.getDialingSchedules().add(schedule);

        schedule = new CampaignNumberSchedule();
        schedule.setNumber(CampaignNumberSchedule.CampaignDialNumber.Alt1);
        schedule.setStartTime(Timer.toTimer(profile.getStartTime2()));
        schedule.setStopTime(Timer.toTimer(profile.getStopTime2()));
        result.getDialingSchedules().add(schedule);

        schedule = new CampaignNumberSchedule();
        schedule.setNumber(CampaignNumberSchedule.CampaignDialNumber.Alt2);
        schedule.setStartTime(Timer.toTimer(profile.getStartTime3()));
        schedule.setStopTime(Timer.toTimer(profile.getStopTime3()));
        result.getDialingSchedules().add(schedule);

        return result;
    }

    /**
     * Builds the profile view. The default ANI is trimmed, or null when absent, and the dialing
     * timeout goes back to seconds with integer division.
     */
    public static CampaignProfileInfo toCampaignProfile(final DialProfileFullValue profile, final CampaignProfileInfo result) {
        result.setName(profile.getName());
        result.setDescription(profile.getDescription());
        result.setANI(profile.getAnisForOutbound().getDefaultANI() != null ? profile.getAnisForOutbound().getDefaultANI().trim() : null);

        result.setMaxCharges(profile.getMaxCharges());
        result.setNumberOfAttempts(profile.getMaxRedials());
        result.setInitialCallPriority(profile.getCallPriority());

        // getMaxDialTime returns time in milliseconds
        result.setDialingTimeout(profile.getMaxDialTime() / 1000);

        result.setDialingSchedule(toCampaignDialingSchedule(profile, new CampaignDialingSchedule()));

        return result;
    }

    /**
     * Exposes a script's stored XML as its definition.
     */
    public static IvrScriptDef toIvrScriptDef(final IvrScriptValue value) {
        final IvrScriptDef result = new IvrScriptDef();
        result.setName(value.getName());
        result.setDescription(value.getDescription());
        result.setXmlDefinition(value.getData1());
        return result;
    }

    /**
     * Validates the script XML by parsing it, and replaces the request's definition with the
     * re-serialised form before storing, so the stored XML is always serialiser output. Invalid
     * XML throws IncorrectArgumentException before anything is changed.
     */
    public static IvrScriptValue toIvrScriptValue(final IvrScriptDef args, final IvrScriptValue result) throws IncorrectArgumentException {

        try {
            final IVRScript script = IVRSerializer.getInstance().unmarshall(args.getXmlDefinition());
            args.setXmlDefinition(IVRSerializer.marshalScript(script));
        } catch (final JAXBException e) {
            throw new IncorrectArgumentException("Invalid script xml definition");
        }

        result.setName(updateValue(result.getName(), args.getName()));
        result.setDescription(updateValue(result.getDescription(), args.getDescription()));
        result.setData1(updateValue(result.getData1(), args.getXmlDefinition()));

        return result;
    }

    /**
     * Copies the name and description of a call variable group.
     */
    public static CallVariablesGroup toCallVariableGroup(final CAVGroupValue value, final CallVariablesGroup result) {
        result.setName(value.getName());
        result.setDescription(value.getDescription());
        return result;
    }

    /**
     * Builds the call variable view from the stored variable. DEFAULT_VALUE and TIME_PERIOD_FORMAT
     * restrictions are consumed rather than listed. For time-period variables, the default and the
     * min and max values are turned from milliseconds into the stored format, or into hh:mm:ss.SSS
     * when none is stored. A disposition id missing from the map adds a null name.
     */
    public static CallVariable toCallVariable(final CAVFullValue value, final CallVariable result, final Map<Long, String> disposionsIdValues) throws ServerException {
        result.setName(value.getName());
        result.setDescription(value.getDescription());

        result.setApplyToAllDispositions(value.getApplyToAllDispositions());
        result.setReporting(value.isCCF());
        result.setGroup(value.getCavGroup().getName());
        result.setType(EnumTypesConverter.toCustomType(value.getType()));
        result.setSensitiveData(value.isSecure());

        result.setDispositions(new LinkedList<String>());
        for (final DispositionCCFFullValue dispositionCNF : value.getDispositionCCFs()) {
            result.getDispositions().add(disposionsIdValues.get(dispositionCNF.getDispositionId()));
        }

        final Collection<CallVariableRestriction> callVariableRestrictions = new LinkedList<CallVariableRestriction>();

        String defaultValue = null;
        String timePeriodFormat = "hh:mm:ss.SSS";

        for (final CRMFieldRestrictionValue valueRestriction : value.getFieldRestrictions()) {
            switch (valueRestriction.getRestrictionType()) {
                case DEFAULT_VALUE:
                    defaultValue = valueRestriction.getValue();
                    break;
                case TIME_PERIOD_FORMAT:
                    timePeriodFormat = valueRestriction.getValue();
                    break;
                default:
                    callVariableRestrictions.add(toCallVariableRestriction(valueRestriction, new CallVariableRestriction()));
                    break;
            }
        }

        // Values are converted only after the loop, because the format restriction may come after
        // min and max in the stored order.
        if (CRMFieldDataType.TIME_PERIOD.equals(value.getType())) {
            defaultValue = CommonUtils.msecToFormatedTimePeriod(defaultValue, timePeriodFormat);

            for (final CallVariableRestriction fieldRestriction : callVariableRestrictions) {
                switch (fieldRestriction.getType()) {
                    case MaxValue:
                    case MinValue:
                        fieldRestriction.setValue(CommonUtils.msecToFormatedTimePeriod(fieldRestriction.getValue(), timePeriodFormat));
                        break;
                }
            }
        }

        result.setRestrictions(callVariableRestrictions);

        // A default kept in the restriction list wins over the variable's own default field; that
        // field is used only when there is no such restriction.
        defaultValue = defaultValue == null ? value.getDefaultValue() : defaultValue;
        if (defaultValue != null) {
            result.setDefaultValue(defaultValue);
        }

        return result;
    }

    /**
     * Turns a stored restriction into display form. Currency ids become signs, and set values keep
     * the text after the second backslash, so 1\1\Blue becomes Blue. A value with fewer parts
     * falls back to its last part.
     */
    private static String getCallVariableRestrictionValue(final CRMFieldRestrictionValue value) throws ServerException {
        final String result;
        switch (value.getRestrictionType()) {
            case CURRENCY_TYPE:
                result = toCallVariableCurrencyType(value.getValue());
                break;
            case MULTISET:
            case SET:
                final String[] splitted = value.getValue().split("\\\\");
                if (splitted.length >= 3) {
                    result = splitted[2];
                } else {
                    result = splitted[splitted.length - 1];
                }
                break;
            default:
                result = value.getValue();
                break;
        }
        return result;
    }

    private static CallVariableRestriction toCallVariableRestriction(final CRMFieldRestrictionValue value, final CallVariableRestriction result) throws ServerException {
        result.setType(EnumTypesConverter.toCustomType(value.getRestrictionType()));
        result.setValue(getCallVariableRestrictionValue(value));
        return result;
    }

    /**
     * Maps a currency sign to its id by scanning CurrencyType; an unknown sign throws
     * IncorrectArgumentException.
     */
    private static int toCAVCurrencyType(final String currencySign) throws IncorrectArgumentException {
        for (final CurrencyType currency : CurrencyType.values()) {
            if (currency.getCurrencySign().equals(currencySign)) {
                return currency.getId();
            }
        }

        throw new IncorrectArgumentException("Invalid currency sign: \"" + currencySign + "\".");
    }

    /**
     * Maps a stored currency id back to its sign. A non-numeric or unknown id becomes an internal
     * ServerException.
     */
    private static String toCallVariableCurrencyType(final String currencyValue) throws ServerException {
        try {
            final int currencyType = Integer.parseInt(currencyValue);

            for (final CurrencyType currency : CurrencyType.values()) {
                if (currency.getId() == currencyType) {
                    return currency.getCurrencySign();
                }
            }

            throw ServerExceptionFactory.internalFault("Unknown currency type: " + currencyType);
        } catch (final NumberFormatException ex) {
            throw ServerExceptionFactory.internalFault(ex, "Can't parse number " + '"' + currencyValue + '"');
        }
    }

    /**
     * Converts a formatted time period to milliseconds, returned as a string. If the value or the
     * format is null, the value comes back unchanged. A value that does not fit the format throws
     * IncorrectArgumentException naming the field.
     */
    private static String toTimePeriodMSec(final String timeFormat, final String value, final String valueName) throws IncorrectArgumentException {
        if (value != null && timeFormat != null) {
            try {
                return String.valueOf(TimePeriodFormatter.getMiliseconds(value, timeFormat));
            } catch (final ValidateException ex) {
                throw new IncorrectArgumentException(String.format("%s (\"%s\") doesn't satisfy time format \"%s\"", valueName, value, timeFormat));
            }

        }
        return value;
    }

    private static CRMFieldRestrictionValue createCRMFieldRestriction(final CRMFieldRestrictionType restrictionType, final String value) {
        return CRMFieldRestrictionValue.unsafeCreate(null, restrictionType, value);
    }

    /**
     * Adds default restrictions for the data type where they are not defined yet
     * and converts restriction values from the request to their stored format.
     */
    public static void correctCRMFieldRestrictions(final CRMFieldDataType type, final Collection<CRMFieldRestrictionValue> restrictions, final Collection<CRMFieldRestrictionType> hasRestrictions) throws IncorrectArgumentException {

        // Default restrictions per data type: NUMBER gets scale 0 and precision 5; PERCENT gets
        // scale 0 and precision 3; CURRENCY gets scale 2, precision 3 and the dollar sign; the
        // date, time and period types get their formats. Only types missing from hasRestrictions
        // get a default, so hasRestrictions must list every type already present in restrictions.
        switch (type) {
            case NUMBER:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.SCALE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(0)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.PRECISION)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(5)));
                }
                break;
            case PERCENT:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.SCALE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(0)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.PRECISION)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(3)));
                }
                break;
            case CURRENCY:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.SCALE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(2)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.PRECISION)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(3)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.CURRENCY_TYPE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.CURRENCY_TYPE, String.valueOf(CurrencyType.DOLLAR.getCurrencySign())));
                }
                break;
            case DATE:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.DATE_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, "yyyy-MM-dd"));
                }
                break;
            case TIME:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.TIME_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, "HH:mm:ss.SSS"));
                }
                break;
            case DATE_TIME:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.DATE_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, "yyyy-MM-dd"));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.TIME_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, "HH:mm:ss.SSS"));
                }
                break;
            case TIME_PERIOD:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.TIME_PERIOD_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, "hh:mm:ss.SSS"));
                }
                break;
        }

        // SET and MULTISET values are numbered separately, each from 0, in iteration order, and
        // stored as index, index and text separated by backslashes. For example, SET values Red
        // and Blue become 0\0\Red and 1\1\Blue, and getCallVariableRestrictionValue strips them
        // back.
        int setLastIndex = -1;
        int multiSetLastIndex = -1;
        CRMFieldRestrictionValue timePeriodFormatRestriction = null;
        CRMFieldRestrictionValue maxValueRestriction = null;
        CRMFieldRestrictionValue minValueRestriction = null;
        for (final CRMFieldRestrictionValue restriction : restrictions) {
            String restrictionValue = restriction.getValue();

            // set custom values to persistent format
            switch (restriction.getRestrictionType()) {
                case TIME_PERIOD_FORMAT:
                    timePeriodFormatRestriction = restriction;
                    break;
                case CURRENCY_TYPE:
                    // Currency is stored as an id, so an unknown sign fails here.
                    restrictionValue = String.valueOf(toCAVCurrencyType(restrictionValue));
                    break;
                case MULTISET:
                    restrictionValue = String.format("%1$d\\%1$d\\%2$s", ++multiSetLastIndex, restrictionValue);
                    break;
                case SET:
                    restrictionValue = String.format("%1$d\\%1$d\\%2$s", ++setLastIndex, restrictionValue);
                    break;
                case MIN:
                    minValueRestriction = restriction;
                    break;
                case MAX:
                    maxValueRestriction = restriction;
                    break;
                case REQUIRED:
                    // A REQUIRED restriction is always stored as true, whatever value was sent.
                    restrictionValue = Boolean.toString(true);
                    break;
            }

            // Every restriction's value is written back, converted or not, so the collection's
            // elements are updated in place.
            restriction.setValue(restrictionValue);
        }

        // Min and max can only be converted once the whole collection has been scanned, because
        // the format restriction may come after them in iteration order. The format must already
        // have been defaulted above, otherwise an explicit TIME_PERIOD field with no format would
        // skip conversion. With the format "hh:mm:ss.SSS", a value is parsed as a period of hours,
        // minutes, seconds and milliseconds and stored as milliseconds.
        if (CRMFieldDataType.TIME_PERIOD.equals(type) && timePeriodFormatRestriction != null) {
            if (minValueRestriction != null) {
                minValueRestriction.setValue(toTimePeriodMSec(timePeriodFormatRestriction.getValue(), minValueRestriction.getValue(), "min value"));
            }
            if (maxValueRestriction != null) {
                maxValueRestriction.setValue(toTimePeriodMSec(timePeriodFormatRestriction.getValue(), maxValueRestriction.getValue(), "max value"));
            }
        }
    }


    /**
     * Brings the DEFAULT_VALUE restriction in line with a requested default. A non-blank default
     * updates the existing restriction or adds one; a default that is empty after trimming removes
     * an existing one; null changes nothing. For time-period fields, the default is first
     * converted to milliseconds using the stored format, or hh:mm:ss.SSS without one.
     */
    private static void updateCrmFieldDefaultValueRestriction(CRMFieldDataType dataType, String defaultValue, Collection<CRMFieldRestrictionValue> restrictions) throws IncorrectArgumentException {
        CRMFieldRestrictionValue defaultValueRestriction = null;
        CRMFieldRestrictionValue timeFormatRestriction = null;
        for (CRMFieldRestrictionValue restriction : restrictions) {
            switch (restriction.getRestrictionType()) {
                case DEFAULT_VALUE:
                    defaultValueRestriction = restriction;
                    break;
                case TIME_PERIOD_FORMAT:
                    timeFormatRestriction = restriction;
                    break;
            }
        }

        if (CRMFieldDataType.TIME_PERIOD.equals(dataType)) {
            defaultValue = toTimePeriodMSec(timeFormatRestriction != null ? timeFormatRestriction.getValue() : "hh:mm:ss.SSS", defaultValue, "Default value");
        }
        boolean updateDefaultValue = !StrUtils.isBlank(defaultValue) && defaultValueRestriction != null;
        boolean removeDefaultValue = defaultValue != null && defaultValue.trim().isEmpty() && defaultValueRestriction != null;
        if (updateDefaultValue) {
            defaultValueRestriction.setValue(defaultValue);
            // DiffCollection tracks edits, so a changed element is reported to it through update;
            // other collections need nothing more.
            if (restrictions instanceof DiffCollection) {
                ((DiffCollection<CRMFieldRestrictionValue>) restrictions).update(defaultValueRestriction);
            }
        } else if (removeDefaultValue) {
            restrictions.remove(defaultValueRestriction);
        } else if (!StrUtils.isBlank(defaultValue)) {
            defaultValueRestriction = createCRMFieldRestriction(CRMFieldRestrictionType.DEFAULT_VALUE, defaultValue);
            restrictions.add(defaultValueRestriction);
        }
    }

    /**
     * Merges a call variable request into the stored value. Type and restrictions are set only on
     * creation, and sensitiveData may not change once the variable exists. Disposition links are
     * synced to the requested ids when a list is given.
     */
    public static CAVFullValue toCAVFullValue(CAVFullValue value, CallVariable variable, boolean modify, Collection<Long> dispositions) throws IncorrectArgumentException {
        // A null id becomes 0 so that new disposition links below can carry a numeric id.
        if (value.getId() == null) {
            value.setId(0L);
        }
        DiffCollection<DispositionCCFFullValue> cavDispositions = value.getDispositionCCFs();
        // Syncs the links to the requested ids. Stored links that were not requested are removed,
        // requested ids already linked are removed from the caller's collection, and the remaining
        // ids are added as new links. For example, stored 1 and 2 with requested 2 and 3 leave
        // links 2 and 3, with 3 new.
        if (dispositions != null) {
            for (Iterator<DispositionCCFFullValue> iterDisposition = cavDispositions.iterator(); iterDisposition.hasNext();) {
                long id = iterDisposition.next().getDispositionId();
                if (dispositions.contains(id)) {
                    dispositions.remove(id);
                } else {
                    iterDisposition.remove();
                }
            }
            for (Long dispositionId : dispositions) {
                DispositionCCFFullValue disposition = new DispositionCCFFullValue(null, dispositionId, null, value.getId().longValue());
                cavDispositions.add(disposition);
            }
        }
        // sensitiveData is compared after merging, so omitting it on modify is allowed and only a
        // different explicit value is rejected.
        boolean isSecureNewValue = updateValue(value.isSecure(), variable.isSensitiveData());
        if (modify && value.isSecure() != isSecureNewValue) {
            throw new IncorrectArgumentException("It is not allowed to change the sensitiveData parameter. It is not editable since CAV creation.");
        }
        value.setSecure(isSecureNewValue);
        value.setIsCCF(updateValue(value.isCCF(), variable.isReporting()));
        value.setDescription(updateValue(value.getDescription(), variable.getDescription()));
        value.setApplyToAllDispositions(updateValue(value.getApplyToAllDispositions(), variable.isApplyToAllDispositions()));
        DiffCollection<CRMFieldRestrictionValue> restrictions = value.getFieldRestrictions();
        Set<CRMFieldRestrictionType> hasRestrictions = new HashSet<>();
        // On creation, requested restrictions that are not valid for the type are dropped silently
        // before defaults and stored formats are applied.
        if (!modify) {
            value.setType(EnumTypesConverter.toVccType(variable.getType()));
            Collection<CRMFieldRestrictionValue> restrictionsToAdd = new LinkedList<>();
            Set<CRMFieldRestrictionType> validRestrictions = new HashSet<>(value.getType().getValidRestrictions());
            if (variable.getRestrictions() != null) {
                for (CallVariableRestriction restriction : variable.getRestrictions()) {
                    CRMFieldRestrictionType type = EnumTypesConverter.toVccType(restriction.getType());
                    if (!validRestrictions.contains(type)) {
                        continue;
                    }
                    restrictionsToAdd.add(createCRMFieldRestriction(type, restriction.getValue()));
                    hasRestrictions.add(type);
                }
            }
            correctCRMFieldRestrictions(value.getType(), restrictionsToAdd, hasRestrictions);
            value.getFieldRestrictions().addAll(restrictionsToAdd);
        }

        // The default is handled on every creation, even when null, and on modify only when given.
        // value.setDefaultValue then stores the raw requested text, not the converted one.
        if (!modify || variable.getDefaultValue() != null ) {
            updateCrmFieldDefaultValueRestriction(value.getType(), variable.getDefaultValue(), restrictions);
            value.setDefaultValue(variable.getDefaultValue());
        }
        return value;
    }

    /**
     * Converts a restriction with the same display rules used for call variables.
     */
    private static ContactFieldRestriction toContactFieldRestriction(CRMFieldRestrictionValue value, ContactFieldRestriction restriction) throws ServerException {
        restriction.setType(EnumTypesConverter.toFieldRestrictionType(value.getRestrictionType()));
        restriction.setValue(getCallVariableRestrictionValue(value));
        return restriction;
    }

    /**
     * Builds the contact field view. Every restriction is listed, including the format ones, and
     * for time-period fields min and max are shown in the stored period format.
     */
    public static ContactField toContactField(ContactField contactField, CRMFieldInfoLight crmFieldValue) throws ServerException {
        contactField.setName(crmFieldValue.getName());
        contactField.setType(EnumTypesConverter.toContactFieldType(crmFieldValue.getDataType()));
        contactField.setDisplayAs(EnumTypesConverter.toCustomType(crmFieldValue.getViewType()));
        contactField.setMapTo(EnumTypesConverter.toCustomType(crmFieldValue.getMappedContentType()));
        contactField.setSystem(CRMFieldType.SYSTEM.equals(crmFieldValue.getFieldType()));
        Collection<ContactFieldRestriction> restrictions = new ArrayList<>(crmFieldValue.getRestrictions().size());
        String timePeriodFormat = "hh:mm:ss.SSS";
        for (CRMFieldRestrictionValue restriction : crmFieldValue.getRestrictions()) {
            if (CRMFieldRestrictionType.TIME_PERIOD_FORMAT.equals(restriction.getRestrictionType())) {
                timePeriodFormat = restriction.getValue();
            }
            restrictions.add(toContactFieldRestriction(restriction, new ContactFieldRestriction()));
        }
        if (CRMFieldDataType.TIME_PERIOD.equals(crmFieldValue.getDataType())) {
            for (ContactFieldRestriction fieldRestriction : restrictions) {
                switch (fieldRestriction.getType()) {
                    case MaxValue:
                    case MinValue:
                        fieldRestriction.setValue(CommonUtils.msecToFormatedTimePeriod(fieldRestriction.getValue(), timePeriodFormat));
                        break;
                }
            }
        }
        contactField.setRestrictions(restrictions);
        return contactField;
    }

    /**
     * Merges a contact field request. New fields are always CUSTOM, and system fields keep their
     * mapped content type. On creation, the data type comes from the mapped content type when that
     * is not NONE, and only then are valid restrictions added and defaulted. On modify, neither
     * the type nor the restrictions change.
     */
    public static CRMFieldInfoLight toCRMfieldInfoLight (ContactField contactField, CRMFieldInfoLight value, boolean modify) throws IncorrectArgumentException {
        if (!modify) {
            value.setFieldType(CRMFieldType.CUSTOM);
        }
        if (!CRMFieldType.SYSTEM.equals(value.getFieldType())) {
            value.setMappedContentType(updateValue(value.getMappedContentType(), EnumTypesConverter.toVccType(contactField.getMapTo())));
        }
        value.setViewType(updateValue(value.getViewType(), EnumTypesConverter.toVccType(contactField.getDisplayAs())));
        if (!modify) {
            if (value.getMappedContentType().equals(CrmMappedContentType.NONE)) {
                value.setDataType(updateValue(value.getDataType(), EnumTypesConverter.toVccType(contactField.getType())));
            } else {
                value.setDataType(value.getMappedContentType().getDataType());
            }
            Set<CRMFieldRestrictionType> validRestrictions = new HashSet<>(value.getDataType().getValidRestrictions());
            Set<CRMFieldRestrictionType> hasRestrictions = new HashSet<>();
            Collection<CRMFieldRestrictionValue> restrictions = value.getRestrictions();
            if (contactField.getRestrictions() != null) {
                for (ContactFieldRestriction restriction : contactField.getRestrictions()) {
                    CRMFieldRestrictionType type = EnumTypesConverter.toVccType(restriction.getType());
                    if (!validRestrictions.contains(type)) {
                        continue;
                    }
                    restrictions.add(createCRMFieldRestriction(type, restriction.getValue()));
                    hasRestrictions.add(type);
                }
            }
            correctCRMFieldRestrictions(value.getDataType(), restrictions, hasRestrictions);
        }
        return value;
    }
    /**
     * Builds the connector view from the stored value. The URL is split at its first question
     * mark, when that is past position 0, into the base URL and its parameters. The URL parameters
     * and the post query are each sorted into variables and constants.
     */
    public static WebConnector toWebConnector(WebConnector connector, ConnectorValue value, Map<Long, String> dispositions, Set<String> variableNames) {
        connector.setName(value.getName());
        connector.setDescription(value.getDescription());
        connector.setStartPageText(value.getStartingConnectorMessage());
        if (value.getUrl() != null) {
            int paramStartIndex = value.getUrl().indexOf("?");
            if (paramStartIndex > 0) {
                connector.setUrl(value.getUrl().substring(0, paramStartIndex));
            } else {
                connector.setUrl(value.getUrl());
            }
        }
        long flags = value.getFlags();
        connector.setPostMethod(FlagsUtil.isSet(flags, 28));
        connector.setAddWorksheet(FlagsUtil.isSet(flags, 29));
        connector.setExecuteInBrowser(FlagsUtil.isSet(flags, 20));
        connector.setAgentApplication(WebConnectorAgentAppType.flagsToType(flags));
        connector.setCtiWebServices(WebConnectorCTIWebServicesType.flagsToType(flags));
        connector.setTrigger(WebConnectorTriggerType.flagsToType(flags));
        // A disposition id missing from the map adds a null name.
        Collection<String> connectorDispositions = new LinkedList<>();
        if (value.getPDDispositions() != null) {
            for (Long dispositionId : value.getPDDispositions()) {
                connectorDispositions.add(dispositions.get(dispositionId));
            }
        }
        connector.setTriggerDispositions(connectorDispositions);
        Collection<KeyValuePair> variables = new LinkedList<>();
        Collection<KeyValuePair> constants = new LinkedList<>();
        Collection<KeyValuePair> postVariables = new LinkedList<>();
        Collection<KeyValuePair> postConstants = new LinkedList<>();
        if (value.getUrl() != null) {
            Collection<KeyValuePair> parameters = new LinkedList<>();
            CommonUtils.getURLParameters(value.getUrl(), parameters);
            segregateConstantsFromVariables(parameters, variables, constants, variableNames);
        }
        if (value.getPostQuery() != null) {
            Collection<KeyValuePair> parameters = new LinkedList<>();
            CommonUtils.getQueryParameters(value.getPostQuery(), parameters);
            segregateConstantsFromVariables(parameters, postVariables, postConstants, variableNames);
        }
        connector.setVariables(variables);
        connector.setConstants(constants);
        connector.setPostVariables(postVariables);
        connector.setPostConstants(postConstants);
        return connector;
    }

    private static void segregateConstantsFromVariables(Collection<KeyValuePair> parameters, Collection<KeyValuePair> variables, Collection<KeyValuePair> constants, Set<String> variableNames) {
        Pattern variableRefPattern = Pattern.compile("^@.+@$");
        for (KeyValuePair parameter : parameters) {
            String paramValue = parameter.getValue() != null ? parameter.getValue().trim() : null;
            if (paramValue != null && variableRefPattern.matcher(paramValue).matches()) {
                String variableName = paramValue.substring(1, paramValue.length() - 1);
                if (variableNames.contains(variableName)) {
                    parameter.setValue(variableName);
                    variables.add(parameter);
                    continue;
                }
            }
            constants.add(parameter);
        }
    }

    /**
     * Merges a connector request into the stored value, and rebuilds the URL and post query from
     * the parameter lists.
     */
    public static ConnectorValue toWebConnectorValue(WebConnector connector, ConnectorValue value, Collection<Long> dispositions, Set<String> variableNames ) throws com.syratec.ws.exceptions.ObjectNotFoundException, IncorrectArgumentException {
        value.setName(updateValue(value.getName(), connector.getName()));
        value.setDescription(updateValue(value.getDescription(), connector.getDescription()));
        value.setStartingConnectorMessage(updateValue(value.getStartingConnectorMessage(), connector.getStartPageText()));
        long flags = value.getFlags();
        // Bits 16 and 19 are always set, and bits 17 and 18 always cleared, whatever the request
        // says.
        flags = FlagsUtil.set(flags, 16);
        flags = FlagsUtil.unset(flags, 17);
        flags = FlagsUtil.set(flags, 19);
        flags = FlagsUtil.unset(flags, 18);
        flags = updateFlag(flags, 28, connector.isPostMethod());
        flags = updateFlag(flags, 20, connector.isExecuteInBrowser());
        flags = updateFlag(flags, 29, connector.isAddWorksheet());
        flags = WebConnectorAgentAppType.typeToFlags(flags, connector.getAgentApplication());
        flags = WebConnectorCTIWebServicesType.typeToFlags(flags, connector.getCtiWebServices());
        flags = WebConnectorTriggerType.typeToFlags(flags, connector.getTrigger());
        // Disposition triggers: with ids and clear, only the requested ids are kept, then all
        // requested ids are added. With ids alone, they are added to the stored ones. With clear
        // alone, all are removed.
        boolean clearDispositions = Boolean.TRUE.equals(connector.isClearTriggerDispositions());
        if (dispositions != null) {
            if (value.getPDDispositions() != null && clearDispositions) {
                for (Iterator<Long> iterPDDispositions = value.getPDDispositions().iterator(); iterPDDispositions.hasNext();) {
                    if (!dispositions.contains(iterPDDispositions.next())) {
                        iterPDDispositions.remove();
                    }
                }
            }
            value.getPDDispositions().addAll(dispositions);
        } else if (clearDispositions) {
            value.getPDDispositions().clear();
        }
        value.setFlags(flags);
        // A URL is rebuilt only when one is given: the trimmed base, then a question mark if any
        // parameter exists, then constants and variables. Constant src=web and variable id=Order
        // give base?src=web&id=@Order@.
        if (connector.getUrl() != null) {
            int paramStartIndex = connector.getUrl().indexOf("?");
            StringBuilder url;
            if (paramStartIndex > 0) {
                url = new StringBuilder(connector.getUrl().substring(0, paramStartIndex).trim());
            } else {
                url = new StringBuilder(connector.getUrl().trim());
            }
            boolean hasParameters = (connector.getConstants() != null && !connector.getConstants().isEmpty()) || (connector.getVariables() != null && !connector.getVariables().isEmpty());
            if (hasParameters) {
                url.append("?");
            }
            connectorParametersToString(connector.getConstants(), connector.getVariables(), variableNames, url);
            value.setUrl(url.toString());
        }
        // The post query uses the same encoding without a question mark, and an empty result is
        // stored as null.
        StringBuilder postQuery = new StringBuilder();
        connectorParametersToString(connector.getPostConstants(), connector.getPostVariables(), variableNames, postQuery);
        value.setPostQuery(postQuery.length() == 0 ? null : postQuery.toString());
        return value;
    }

    private static void connectorParametersToString(Collection<KeyValuePair> constants, Collection<KeyValuePair> variables, Set<String> variableNames, StringBuilder output) throws com.syratec.ws.exceptions.ObjectNotFoundException, IncorrectArgumentException {
        if (constants != null) {
            for (KeyValuePair constant : constants) {
                output.append(constant.getKey()).append("=");
                if (constant.getValue() != null && !constant.getValue().isEmpty()) {
                    try {
                        output.append(URLEncoder.encode(constant.getValue(), "UTF-8").trim());
                    } catch (UnsupportedEncodingException ex) {
                        // This should never happen
                        log.warn(ex);
                        output.append(constant.getValue());
                    }
                }
                output.append("&");
            }
        }
        if (variables != null) {
            for (KeyValuePair variable : variables) {
                output.append(variable.getKey()).append("=");
                if (variable.getValue() != null && !variable.getValue().isEmpty()) {
                    if (!variableNames.contains(variable.getValue())) {
                        throw new com.syratec.ws.exceptions.ObjectNotFoundException(variable.getKey(), WsObjectType.CallVariable);
                    }
                    output.append("@").append(variable.getValue()).append("@&");
                } else {
                    throw new IncorrectArgumentException("Variable parameter " + variable.getKey() + " must have value (variable name)");
                }
            }
        }
        // Drop the trailing '&' left after the last parameter
        if (output.length() > 0 && output.charAt(output.length() - 1) == '&') {
            output.deleteCharAt(output.length() - 1);
        }
    }


    /**
     * Packs days into a bit mask, with day index 1 at bit 0: indices 1 and 3 give 1 plus 4, which
     * is 5. intToDaysOfWeek reverses it.
     */
    private static int daysOfWeekToInt(Collection<com.syratec.ws.admin.service.DayOfWeek> daysOfWeek) {
        int days = 0;
        for (com.syratec.ws.admin.service.DayOfWeek dayOfWeek : daysOfWeek) {
            days |= 1 << (dayOfWeek.getIndex() - 1);
        }
        return days;
    }

    /*
     * Dialing rules conversion
     */
    public static DialingRule toVccDialingRule(DialingRule vccDialingRule,
        com.syratec.ws.admin.service.DialingRule wsDialingRule) throws IncorrectArgumentException,
        ValidationException {
        // Converts a dialing rule request into the stored rule. Contact text is limited to 1000
        // characters and split into values, and the name is merged. State, time zone, date and
        // time restrictions are set from the request.
        if (wsDialingRule.getContactText() != null) {
            CommonValidators.checkMaxLength(wsDialingRule.getContactText(), "DialingRule.contactText",
                1000);
            String[] values = wsDialingRule.getContactText().split(",;");
            vccDialingRule.setValues(Arrays.asList(values));
        }
        vccDialingRule.setName(updateValue(vccDialingRule.getName(), wsDialingRule.getName()));

        if (wsDialingRule.getState() != null) {
            vccDialingRule.setState(EnumTypesConverter.toVccType(wsDialingRule.getState()));
        }

        // TimeZone.getTimeZone returns GMT for an unknown id, so a GMT result for any input other
        // than GMT itself means the id was invalid. A null zone clears any stored one.
        if (wsDialingRule.getFixedTimeZone() != null) {
            TimeZone tz = TimeZone.getTimeZone(wsDialingRule.getFixedTimeZone());
            if (!wsDialingRule.getFixedTimeZone().equals("GMT") && tz.getID().equals("GMT")) {
                throw new IncorrectArgumentException("Invalid timezone ID: "
                    + wsDialingRule.getFixedTimeZone());
            }
            vccDialingRule.setTimeZone(tz);
        } else {
            vccDialingRule.setTimeZone(null);
        }

        vccDialingRule.setManualCallsRestricted(updateValue(vccDialingRule.isManualCallsRestricted(),
            wsDialingRule.getApplyToManualCalls()));

        if (wsDialingRule.getDateRange() != null) {
            DateRange dateRange = wsDialingRule.getDateRange();

            // Days of the week take precedence over a date range. A date range needs both dates,
            // and only month and day are kept, with the month made one-based, so the year is lost.
            // If neither is given, the stored restriction stays.
            if (dateRange.getDaysOfWeek() != null) {
                vccDialingRule.setDaysOfWeek(daysOfWeekToInt(dateRange.getDaysOfWeek()));
                vccDialingRule.setDateRestriction(DialingRule.DateRestriction.DAY_OF_WEEK);

            } else if (dateRange.getStartDate() != null && dateRange.getEndDate() != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateRange.getStartDate());
                try {
                    int month = cal.get(Calendar.MONTH) + 1;
                    vccDialingRule.setStartMonth((byte) month);
                    vccDialingRule.setStartDay((byte) cal.get(Calendar.DAY_OF_MONTH));

                    cal.setTime(dateRange.getEndDate());
                    month = cal.get(Calendar.MONTH) + 1;
                    vccDialingRule.setEndMonth((byte) month);
                    vccDialingRule.setEndDay((byte) cal.get(Calendar.DAY_OF_MONTH));
                } catch (IllegalArgumentException ex) {
                    throw new IncorrectArgumentException(ex.getMessage());
                }
                vccDialingRule.setDateRestriction(DialingRule.DateRestriction.DATE_RANGE);
            }
        }

        // A time range sets TIME_RANGE, with hours and minutes narrowed to bytes; no time range
        // means ALL_DAY.
        if (wsDialingRule.getTimeRange() != null) {
            vccDialingRule.setTimeRestriction(DialingRule.TimeRestriction.TIME_RANGE);
            TimeRange timeRange = wsDialingRule.getTimeRange();
            try {
                vccDialingRule.setStartHour((byte) timeRange.getStartHour());
                vccDialingRule.setStartMinute((byte) timeRange.getStartMinute());
                vccDialingRule.setEndHour((byte) timeRange.getStopHour());
                vccDialingRule.setEndMinute((byte) timeRange.getStopMinute());
            } catch (IllegalArgumentException ex) {
                throw new IncorrectArgumentException(ex.getMessage());
            }
        } else {
            vccDialingRule.setTimeRestriction(DialingRule.TimeRestriction.ALL_DAY);
        }

        return vccDialingRule;
    }

    /**
     * Reverse of daysOfWeekToInt: a day is included when the bit at its index minus one is set, so
     * 5 gives indices 1 and 3.
     */
    public static Set<com.syratec.ws.admin.service.DayOfWeek> intToDaysOfWeek(int daysOfWeek) {
        Set<com.syratec.ws.admin.service.DayOfWeek> days = new HashSet<com.syratec.ws.admin.service.DayOfWeek>();

        for (com.syratec.ws.admin.service.DayOfWeek dayOfWeek : com.syratec.ws.admin.service.DayOfWeek.values()) {
            if (FlagsUtil.isSet(daysOfWeek, dayOfWeek.getIndex() - 1)) {
                days.add(dayOfWeek);
            }
        }

        return days;
    }

    /**
     * Builds the dialing rule view. Contact values are joined using the list's string form with
     * the brackets removed, so values a and b give "a, b"; no values give an empty string.
     */
    public static com.syratec.ws.admin.service.DialingRule toWsDialingRule(DialingRule vccDialingRule,
        com.syratec.ws.admin.service.DialingRule wsDialingRule) {

        wsDialingRule.setName(vccDialingRule.getName());
        wsDialingRule.setApplyToManualCalls(vccDialingRule.isManualCallsRestricted());
        wsDialingRule.setState(EnumTypesConverter.toCustomType(vccDialingRule.getState()));

        if (vccDialingRule.getValues() != null && !vccDialingRule.getValues().isEmpty()) {
            String valuesStr = vccDialingRule.getValues().toString();
            // remove brackets
            wsDialingRule.setContactText(valuesStr.substring(1, valuesStr.length() - 1));
        } else {
            wsDialingRule.setContactText("");
        }
        if (vccDialingRule.getTimeZone() != null) {
            wsDialingRule.setFixedTimeZone(vccDialingRule.getTimeZone().getID());
        }
        DateRange dateRange = new DateRange();
        // Stored dates have no year, so the dates are built on the current year from
        // Calendar.getInstance. Otherwise the days of the week are reported.
        if (DialingRule.DateRestriction.DATE_RANGE.equals(vccDialingRule.getDateRestriction())) {
            Calendar cal = Calendar.getInstance();
            // stored months are 1-based, Calendar months are 0-based
            cal.set(Calendar.MONTH, vccDialingRule.getStartMonth() - 1);
            cal.set(Calendar.DAY_OF_MONTH, vccDialingRule.getStartDay());
            dateRange.setStartDate(cal.getTime());

            cal.set(Calendar.MONTH, vccDialingRule.getEndMonth() - 1);
            cal.set(Calendar.DAY_OF_MONTH, vccDialingRule.getEndDay());
            dateRange.setEndDate(cal.getTime());
        } else {
            dateRange.setDaysOfWeek(intToDaysOfWeek(vccDialingRule.getDaysOfWeek()));
        }
        wsDialingRule.setDateRange(dateRange);

        if (DialingRule.TimeRestriction.TIME_RANGE.equals(vccDialingRule.getTimeRestriction())) {
            TimeRange timeRange = new TimeRange();
            timeRange.setStartHour(vccDialingRule.getStartHour());
            timeRange.setStartMinute(vccDialingRule.getStartMinute());
            timeRange.setStopHour(vccDialingRule.getEndHour());
            timeRange.setStopMinute(vccDialingRule.getEndMinute());
            wsDialingRule.setTimeRange(timeRange);
        } else {
            wsDialingRule.setTimeRange(null);
        }

        return wsDialingRule;
    }

    /*
     * VCCConfiguration conversion
     */
    public static VCCConfiguration toWsDomainConfig(VCCConfiguration vccConfig, AdminSessionHelper helper)
        throws RemoteException, FinderException, XMLConfig.XMLConfigException, ServerException,
        PwdPolicyOutOfRangeValueException {
        // Gathers the domain configuration view from several remote calls: domain config, password
        // policy, voicemail e-mail, FTP values, campaign settings and extension range.
        DomainConfig config = helper.getDomainDonfig();
        MiscVccOptions miscOptions = new MiscVccOptions();
        long campaignId = config.getDefCampaignForManualCalls();

        // A default campaign id of 0 means none and gives a null name without a lookup.
        if (campaignId != 0) {
            PDCampaignValue campaign = helper.session.getCampaignAttributes(campaignId);
            miscOptions.setDefaultCampaign(campaign.getName());
        } else {
            miscOptions.setDefaultCampaign(null);
        }

        miscOptions.setEnableReasonCodes(config.getReasonCodesEnabled());
        miscOptions.setInternalCallTimeout(config.getInternalCallQueueTimeOut());
        miscOptions.setShowDialAttempts(config.getShowDialAttempts());
        miscOptions.setVoicemailTimeout(config.getVmRingTimeout());

        // SELECT_MANUALLY is reported as may-select true, and every other mode as false.
        if (DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY.equals(config.getAssociatingManualCallMode()))
            miscOptions.setMaySelectCampaign(true);
        else
            miscOptions.setMaySelectCampaign(false);
        miscOptions.setMaySelectNone(config.getMaySelectNone());
        vccConfig.setMiscOptions(miscOptions);

        PwdPolicy pwdPolicy = helper.session.getPasswordPolicy();
        PasswordPolicies passwordPolicies = new PasswordPolicies();

        // An unset password policy entry is reported as 0, and toPwdPolicy turns 0 back into
        // unset.
        Integer value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.REUSELIFE);
        passwordPolicies.setEnforcePasswordHistory(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.LOCKOUT);
        passwordPolicies.setLoginAttempts(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.SPECIAL_SMBL);
        passwordPolicies.setMinSpecialCharacters(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.CAPITAL_SMBL);
        passwordPolicies.setMinCapitalCharacters(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.DIGIT);
        passwordPolicies.setMinNumberCharacters(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH);
        passwordPolicies.setMinPasswordLength(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.TIMELIFE);
        passwordPolicies.setPasswordExpires(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT);
        passwordPolicies.setAdminLoginAttempts(value == null ? 0 : value);
        vccConfig.setPasswordPolicies(passwordPolicies);

        DomainVM2EmailValue domainVM = helper.session.getVM2EmailValue();
        EmailNotifications emailProperies = new EmailNotifications();
        emailProperies.setEmailAddress(domainVM.getReplyTo());

        // Voicemail size is stored in bytes and shown in whole megabytes: 5242880 becomes 5.
        emailProperies.setMaxAttachmentSize(domainVM.getMaxVMSize() / ONE_MEGABYTE_SIZE);
        emailProperies.setNewUserNotification(config.getSendInitialEmail());
        vccConfig.setEmailProperties(emailProperies);

        KeyPerfomanceIndicators kpi = new KeyPerfomanceIndicators();
        kpi.setMinTimeOfResponse(config.getMinimumTime());
        kpi.setSpeedOfAnswer(config.getSpeedOfAnswer());
        vccConfig.setKeyPerfomanceIndicators(kpi);

        AgentProductivity agentProductivity = new AgentProductivity();
        agentProductivity.setLongACWTime(config.getLongACWTime());
        agentProductivity.setLongCallDuration(config.getLongCallDuration());
        agentProductivity.setLongHoldDuration(config.getLongHoldDuration());
        agentProductivity.setLongParkDuration(config.getLongParkDuration());
        agentProductivity.setShortCallDuration(config.getShortCallDuration());
        agentProductivity.setShortACWTime(config.getShortACWTime());

        vccConfig.setAgentProductivity(agentProductivity);

        DomainFtpValue ftpValue = helper.session.getDomainValue();

        RemoteHostLoginSettings recordingsServer = new RemoteHostLoginSettings();
        FTCredentials recordingCred = ftpValue.getFtRecordingCredentials();
        if (recordingCred != null) {
            recordingsServer.setHostName(recordingCred.getHost());
            recordingsServer.setUserName(recordingCred.getUser());
            recordingsServer.setPassword(recordingCred.getPassword());
        }
        vccConfig.setRecordingsServer(recordingsServer);

        RemoteHostLoginSettings reportServer = new RemoteHostLoginSettings();
        FTCredentials reportCred = ftpValue.getFtReportCredentials();
        if (reportCred != null) {
            reportServer.setHostName(reportCred.getHost());
            reportServer.setUserName(reportCred.getUser());
            reportServer.setPassword(reportCred.getPassword());
        }
        vccConfig.setReportsServer(reportServer);

        RemoteHostLoginSettings transcriptsServer = new RemoteHostLoginSettings();
        FTCredentials transcriptsCredentials = ftpValue.getFtTranscriptsCredentials();
        if (transcriptsCredentials != null) {
            transcriptsServer.setHostName(transcriptsCredentials.getHost());
            transcriptsServer.setUserName(transcriptsCredentials.getUser());
            transcriptsServer.setPassword(transcriptsCredentials.getPassword());
        }
        vccConfig.setTranscriptsServer(transcriptsServer);

        SForceEmailAccount saleforceEmailAccount = new SForceEmailAccount();
        saleforceEmailAccount.setEnabled(config.getSalesforceEmailEnabled());
        saleforceEmailAccount.setUserName(config.getSalesforceUsername());
        // The email account secrets are stored encrypted and decrypted here; toSForceEmailAccount
        // encrypts them on the way in.
        saleforceEmailAccount.setPassword(EncryptingUtils.decryptAES(config.getSalesforcePassword()));
        saleforceEmailAccount.setSecurityToken(EncryptingUtils.decryptAES(config.getSalesforceSecurityToken()));
        saleforceEmailAccount.setConsumerKey(EncryptingUtils.decryptAES(config.getSalesforceConsumerKey()));
        saleforceEmailAccount.setConsumerSecret(EncryptingUtils.decryptAES(config.getSalesforceConsumerSecret()));
        vccConfig.setSaleforceEmailAccount(saleforceEmailAccount);

        OutboundCampaignPrioritizationSettings campSettings = helper.session.getOutboundCampaignPrioritizationSettings();
        CampaignsSettings campaignsSettings = new CampaignsSettings();
        campaignsSettings.setPriorityEnabled(campSettings.getPriorityEnabled());
        campaignsSettings.setRatioEnabled(campSettings.getRatioEnabled());

        GracefulAgentStateTransitionSettings gasts = helper.session.getGracefulAgentStateTransitionSettings();
        campaignsSettings.setGracefulAgentStateTransitionModeEnabled(gasts.isEnabled());
        campaignsSettings.setGracefulAgentStateTransitionDelay(gasts.getTransitionTime());

        vccConfig.setCampaignsSettings(campaignsSettings);

        DomainExtensionsSettings domainExtSets = helper.session.getExtensionRange();
        ExtensionSettings extSets = new ExtensionSettings();
        extSets.setMaximalExtensionLength(domainExtSets.getMaxExtLen());
        extSets.setMinimalExtensionLength(domainExtSets.getMinExtLen());
        extSets.setMinimalGeneratedExtension(domainExtSets.getMinGenExt());
        vccConfig.setExtensionSettings(extSets);

        vccConfig.setTimeZoneAssignment(EnumTypesConverter.toCustomType(config.getTimeZoneAssignment()));

        vccConfig.setStateDialingRule(EnumTypesConverter.toCustomType(config.getStateDialingRule()));

        return vccConfig;
    }

    /**
     * Writes the email account settings into the config, encrypting the secrets. A null account or
     * config changes nothing.
     */
    public static void toSForceEmailAccount(DomainConfig config, SForceEmailAccount sfea)
        throws XMLConfig.XMLConfigException {
        if (sfea == null || config == null) {
            return;
        }
        config.setSalesforceUsername(sfea.getUserName());
        config.setSalesforceEmailEnabled(sfea.isEnabled());
        config.setSalesforcePassword(EncryptingUtils.encryptAES(sfea.getPassword()));
        config.setSalesforceConsumerKey(EncryptingUtils.encryptAES(sfea.getConsumerKey()));
        config.setSalesforceConsumerSecret(EncryptingUtils.encryptAES(sfea.getConsumerSecret()));
        config.setSalesforceSecurityToken(EncryptingUtils.encryptAES(sfea.getSecurityToken()));
    }

    /**
     * Merges the two prioritisation switches into a new settings object, keeping the stored ones
     * the request omits.
     */
    public static OutboundCampaignPrioritizationSettings toOutboundCampaignPrioritizationSettings(
        CampaignsSettings campaignsSettings, OutboundCampaignPrioritizationSettings oldSettings) {
        boolean priorityEnabled = oldSettings.getPriorityEnabled();
        boolean ratioEnabled = oldSettings.getRatioEnabled();
        if (campaignsSettings != null) {
            if (campaignsSettings.getPriorityEnabled() != null) {
                priorityEnabled = campaignsSettings.getPriorityEnabled();
            }
            if (campaignsSettings.getRatioEnabled() != null) {
                ratioEnabled = campaignsSettings.getRatioEnabled();
            }
        }
        return new OutboundCampaignPrioritizationSettings(priorityEnabled, ratioEnabled);
    }

    /**
     * Same merge for the graceful state transition switch and its delay.
     */
    public static GracefulAgentStateTransitionSettings toGracefulAgentStateTransitionSettings(
        CampaignsSettings campaignsSettings, GracefulAgentStateTransitionSettings oldSettings) {
        boolean enabled = oldSettings.isEnabled();
        int delay = oldSettings.getTransitionTime();
        if (campaignsSettings != null) {
            if (campaignsSettings.getGracefulAgentStateTransitionModeEnabled() != null) {
                enabled = campaignsSettings.getGracefulAgentStateTransitionModeEnabled();
            }
            if (campaignsSettings.getGracefulAgentStateTransitionDelay() != null) {
                delay = campaignsSettings.getGracefulAgentStateTransitionDelay();
            }
        }
        return new GracefulAgentStateTransitionSettings(enabled, delay);
    }

    /**
     * Same merge for the three extension settings.
     */
    public static DomainExtensionsSettings toDomainExtensionsSettings(ExtensionSettings extensionSettings,
        DomainExtensionsSettings oldSettings) {
        int minExtLen = oldSettings.getMinExtLen();
        int maxExtLen = oldSettings.getMaxExtLen();
        String minGenExt = oldSettings.getMinGenExt();
        if (extensionSettings != null) {
            if (extensionSettings.getMinimalExtensionLength() != null) {
                minExtLen = extensionSettings.getMinimalExtensionLength();
            }
            if (extensionSettings.getMaximalExtensionLength() != null) {
                maxExtLen = extensionSettings.getMaximalExtensionLength();
            }
            if (extensionSettings.getMinimalGeneratedExtension() != null) {
                minGenExt = extensionSettings.getMinimalGeneratedExtension();
            }
        }
        return new DomainExtensionsSettings(minExtLen, maxExtLen, minGenExt);
    }

    /**
     * Without an e-mail section, the old value is returned. Otherwise a size in megabytes becomes
     * bytes, so 5 becomes 5242880, and the reply-to address is merged.
     */
    public static DomainVM2EmailValue createDomainVM2EmailValue(VCCConfiguration vccConfig, DomainVM2EmailValue oldValue) {
        EmailNotifications email = vccConfig.getEmailProperties();
        if (email == null) {
            return oldValue;
        }
        int maxSize = email.getMaxAttachmentSize() != null ? email.getMaxAttachmentSize() * ONE_MEGABYTE_SIZE : oldValue
            .getMaxVMSize();
        return new DomainVM2EmailValue(updateValue(oldValue.getReplyTo(), email.getEmailAddress()), maxSize);
    }

    /**
     * Copies every old entry first, then overlays the request: a null field keeps the old entry
     * and 0 unsets it, so 0 means the same on read and write. Admin lockout changes only for
     * master admins. Out-of-range values throw PwdPolicyOutOfRangeValueException.
     */
    public static void toPwdPolicy(PwdPolicy pwdPolicy,
                                         PwdPolicy oldPwdPolicy,
                                         VCCConfiguration vccConfig,
                                         boolean isMasterAdmin)
            throws PwdPolicyOutOfRangeValueException {

        // copy old values
        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            pwdPolicy.setPolicyEntryValue(entry, oldPwdPolicy.getPolicyEntryValue(entry));
        }
        PasswordPolicies passwordPolicies = vccConfig.getPasswordPolicies();
        if (passwordPolicies == null) {
            return;
        }

        Integer value = passwordPolicies.getEnforcePasswordHistory();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.REUSELIFE, value == 0 ? null : value);
        }
        value = passwordPolicies.getLoginAttempts();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.LOCKOUT, value == 0 ? null : value);
        }
        value = passwordPolicies.getAdminLoginAttempts();
        if (isMasterAdmin && value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinCapitalCharacters();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.CAPITAL_SMBL, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinNumberCharacters();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.DIGIT, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinPasswordLength();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH, value == 0 ? null : value);
        }
        value = passwordPolicies.getPasswordExpires();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.TIMELIFE, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinSpecialCharacters();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.SPECIAL_SMBL, value == 0 ? null : value);
        }
    }

    /**
     * Merges the three remote host settings. Recordings and reports update the stored fields;
     * transcripts build new credentials from the request when none are stored.
     */
    public static void toDomainFtpValue(DomainFtpValue value,
                                        VCCConfiguration vccConfig) {
        RemoteHostLoginSettings server = vccConfig.getRecordingsServer();
        if (server != null) {
            value.setFtpHostName(updateValue(value.getFtpHostName(), server.getHostName()));
            value.setFtpPassword(updateValue(value.getFtpPassword(), server.getPassword()));
            value.setFtpUserName(updateValue(value.getFtpUserName(), server.getUserName()));
        }
        server = vccConfig.getReportsServer();
        if (server != null) {
            value.setReportFtpHostName(updateValue(value.getReportFtpHostName(), server.getHostName()));
            value.setReportFtpPassword(updateValue(value.getReportFtpPassword(), server.getPassword()));
            value.setReportFtpUserName(updateValue(value.getReportFtpUserName(), server.getUserName()));
        }
        server = vccConfig.getTranscriptsServer();
        if (server != null) {
            FTCredentials ftCredentials = value.getFtTranscriptsCredentials();
            // New transcript credentials take the request's three fields as given, nulls included.
            if (ftCredentials == null) {
                ftCredentials = new FTCredentials(server.getHostName(), server.getUserName(),
                        server.getPassword());
            } else {
                ftCredentials.setHost(updateValue(ftCredentials.getHost(),
                        server.getHostName()));
                ftCredentials.setUser(updateValue(ftCredentials.getUser(),
                        server.getUserName()));
                ftCredentials.setPassword(updateValue(ftCredentials.getPassword(),
                        server.getPassword()));
            }
            value.setFtTranscriptsCredentials(ftCredentials);
        }
    }

    /**
     * Merges domain options into the config, skipping each section that is absent.
     */
    public static void toVccDomainConfig(DomainConfig config,
                                         VCCConfiguration vccConfig,
                                         AdminSessionHelper helper)
            throws XMLConfig.XMLConfigException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException {

        MiscVccOptions miscOptions = vccConfig.getMiscOptions();
        if (miscOptions != null) {
            config.setReasonCodesEnabled(
                    updateValue(config.getReasonCodesEnabled(), miscOptions.isEnableReasonCodes())
            );
            config.setInternalCallQueueTimeOut(
                    updateValue(config.getInternalCallQueueTimeOut(), miscOptions.getInternalCallTimeout())
            );
            config.setShowDialAttempts(updateValue(config.getShowDialAttempts(), miscOptions.isShowDialAttempts()));
            config.setVmRingTimeout(updateValue(config.getVmRingTimeout(), miscOptions.getVoicemailTimeout()));
            // Default campaign: an empty name clears it to 0; another name is resolved, and an
            // unknown one becomes ObjectNotFoundException for campaigns; null keeps the stored
            // one.
            if (miscOptions.getDefaultCampaign() != null && miscOptions.getDefaultCampaign().isEmpty()) {
                config.setDefCampaignForManualCalls(0L);
            } else if (miscOptions.getDefaultCampaign() != null) {
                try {
                    PDCampaignValue campaign = helper.getCampaign(miscOptions.getDefaultCampaign());
                    config.setDefCampaignForManualCalls(campaign.getId());
                } catch (CampaignNotFoundException e) {
                    throw new com.syratec.ws.exceptions.ObjectNotFoundException(e.getCampaignName(),
                            WsObjectType.Campaign);
                }
            }

            // The may-select option maps to SELECT_MANUALLY when true and USE_DEFAULT when false,
            // matching how toWsDomainConfig reads it.
            Boolean maySelectCampaign = miscOptions.isMaySelectCampaign();
            if (maySelectCampaign != null) {
                if (maySelectCampaign) {
                    config.setAssociatingManualCallMode(DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY);
                } else {
                    config.setAssociatingManualCallMode(DomainConfig.AssociatingManualCallMode.USE_DEFAULT);
                }
            }
            config.setMaySelectNone(updateValue(config.getMaySelectNone(), miscOptions.isMaySelectNone()));
        }

        EmailNotifications emailProperties = vccConfig.getEmailProperties();
        if (emailProperties != null) {
            config.setSendInitialEmail(
                    updateValue(config.getSendInitialEmail(), emailProperties.isNewUserNotification())
            );
        }

        KeyPerfomanceIndicators kpi = vccConfig.getKeyPerfomanceIndicators();
        if (kpi != null) {
            config.setMinimumTime(updateValue(config.getMinimumTime(), kpi.getMinTimeOfResponse()));
            config.setSpeedOfAnswer(updateValue(config.getSpeedOfAnswer(), kpi.getSpeedOfAnswer()));
        }

        AgentProductivity agentProductivity = vccConfig.getAgentProductivity();
        if (agentProductivity != null) {
            config.setLongACWTime(updateValue(config.getLongACWTime(), agentProductivity.getLongACWTime()));
            config.setLongCallDuration(
                    updateValue(config.getLongCallDuration(), agentProductivity.getLongCallDuration())
            );
            config.setLongHoldDuration(
                    updateValue(config.getLongHoldDuration(), agentProductivity.getLongHoldDuration())
            );
            config.setLongParkDuration(
                    updateValue(config.getLongParkDuration(), agentProductivity.getLongParkDuration())
            );
            config.setShortACWTime(updateValue(config.getShortACWTime(), agentProductivity.getShortACWTime()));
            config.setShortCallDuration(
                    updateValue(config.getShortCallDuration(), agentProductivity.getShortCallDuration())
            );
        }

        com.syratec.ws.admin.service.TimeZoneAssignment timeZoneAssignment = vccConfig.getTimeZoneAssignment();
        if (timeZoneAssignment != null) {
            config.setTimeZoneAssignment(EnumTypesConverter.toVccType(timeZoneAssignment));
        }

        com.syratec.ws.admin.service.StateDialingRule stateDialingRule = vccConfig.getStateDialingRule();
        if (stateDialingRule != null) {
            config.setStateDialingRule(EnumTypesConverter.toVccType(stateDialingRule));
        }
    }

    /**
     * Turns a policy range error into IncorrectArgumentException with a readable property name and
     * the entry's allowed range. An entry with no case throws IllegalArgumentException.
     */
    public static IncorrectArgumentException
    toIncorrectArgumentException(PwdPolicyOutOfRangeValueException ex) {
        String propertyName = "";
        PwdPolicyEntry entry = ex.getEntry();
        switch (entry) {
            case ADMINLOCKOUT:
                propertyName = "max failure admin login attempts";
                break;
            case CAPITAL_SMBL:
                propertyName = "min number of capital characters";
                break;
            case DIGIT:
                propertyName = "min number of digits";
                break;
            case LOCKOUT:
                propertyName = "max failure login attempts";
                break;
            case MIN_LENGTH:
                propertyName = "min length";
                break;
            case REUSELIFE:
                propertyName = "force password history";
                break;
            case SPECIAL_SMBL:
                propertyName = "min number of specifal characters";
                break;
            case TIMELIFE:
                propertyName = "password expire";
                break;
            default:
                throw new IllegalArgumentException("Unknown password policy entry: " + ex.getEntry());
        }
        return new IncorrectArgumentException("Value of " + propertyName
                + " is out of range " + entry.getMinValue() + " - " + entry.getMaxValue());
    }

    /**
     * Converts strategies back to stored form; this is the inverse of toCampaignStrategies.
     */
    public static com.syratec.cc.interfaces.CampaignStrategies toVccCampaignStrategies(
            CampaignStrategies strategies,
            AdminSessionHelper helper)
    {
        com.syratec.cc.interfaces.CampaignStrategies result = new com.syratec.cc.interfaces.CampaignStrategies();
        result.setCampaignStrategies(toVccStrategies(strategies.getStrategies(), helper));
        return result;
    }

    private static List<CampaignStrategy> toVccStrategies(
            Collection<com.syratec.ws.admin.service.CampaignStrategy> strategies,
            AdminSessionHelper helper)
    {
        List<CampaignStrategy> result = new ArrayList<CampaignStrategy>();
        for (com.syratec.ws.admin.service.CampaignStrategy strat : strategies) {
            result.add(toVccCampaignStrategy(strat, helper));
        }
        return result;
    }

    private static CampaignStrategy toVccCampaignStrategy(
            com.syratec.ws.admin.service.CampaignStrategy strat,
            AdminSessionHelper helper)
    {
        CampaignStrategy result = new CampaignStrategy();
        result.setDescription(strat.getDescription());
        result.setEnabled(strat.isEnabled());
        result.setFilter(toVccFilter(strat.getFilter(), helper));
        result.setName(strat.getName());
        result.setSchedule(toVccSchedule(strat.getSchedule()));
        // Minutes become milliseconds with a long multiplier, so the product is computed in long
        // arithmetic.
        result.setStartAfterTime(strat.getStartAfterTimeMins() * 60000L);
        result.setEnabled(strat.isEnabled());
        return result;
    }

    private static List<CampaignStrategyPeriod> toVccSchedule(
            List<com.syratec.ws.admin.service.CampaignStrategyPeriod> schedule)
    {
        List<CampaignStrategyPeriod> result = new ArrayList<CampaignStrategyPeriod>();
        for (com.syratec.ws.admin.service.CampaignStrategyPeriod period : schedule) {
            CampaignStrategyPeriod csp = new CampaignStrategyPeriod();
            // Day numbers are one-based: day 1 is offset 0, and day 3 is 172800000 ms.
            csp.setStarTime((period.getStartFromDay() - 1L) * 86400000L);
            csp.setTimeout(period.getRedialAfterMins() * 60000L);
            result.add(csp);
        }
        return result;
    }

    private static com.syratec.cc.interfaces.CampaignStrategyFilter toVccFilter(
            CampaignStrategyFilter filter,
            AdminSessionHelper helper)
    {
        com.syratec.cc.interfaces.CampaignStrategyFilter result = new com.syratec.cc.interfaces.CampaignStrategyFilter();
        // The custom grouping is passed whatever the grouping type.
        result.setFilterParams(
                toCrmCriteriaConditions(filter.getConditions(), helper),
                EnumTypesConverter.toVccType(filter.getConditionGroupingType()),
                filter.getCustomGrouping()
        );
        return result;
    }

    /**
     * Each criterion is resolved against the domain's CRM fields, and any failure is rethrown
     * unchecked through TransitException.
     */
    private static List<CrmCriteriaCondition> toCrmCriteriaConditions(
            List<CampaignFilterCriterion> conditions,
            AdminSessionHelper helper)
    {
        List<CrmCriteriaCondition> result = new ArrayList<CrmCriteriaCondition>();
        try {
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFieldInfos();
            for (CampaignFilterCriterion criterion : conditions) {
                result.add(CrmCriteriaUtils.getCrmCondition(
                        criterion.getLeftValue(),
                        criterion.getCompareOperator(),
                        criterion.getRightValue(),
                        helper.session,
                        crmFields));
            }
            return result;
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Translation lists are converted element by element, and null stays null. Enums are mapped by
     * constant name, so a name missing on one side makes valueOf throw IllegalArgumentException.
     */
    public static Collection<AdminConfigTranslation> toAdminConfigTranslations(Collection<AdminConfigTranslationValue> trans) {
        if (trans == null) {
            return null;
        }
        Collection<AdminConfigTranslation> result = new ArrayList<AdminConfigTranslation>();
        for (AdminConfigTranslationValue item : trans) {
            result.add(toAdminConfigTranslation(item));
        }
        return result;
    }

    private static AdminConfigTranslation toAdminConfigTranslation(AdminConfigTranslationValue item) {
        AdminConfigTranslation result = new AdminConfigTranslation();
        result.setComment(item.getComment());
        result.setObjectField(I18nObjectField.valueOf(item.getObjectTextKey().getObjectField().toString()));
        result.setObjectType(I18nObjectType.valueOf(item.getObjectTextKey().getObjectType().toString()));
        result.setValue(item.getValue());
        result.setObjectId(item.getObjectTextKey().getObjectId());
        return result;
    }

    public static Collection<AdminConfigTranslationValue> toVccAdminConfigTranslations(Collection<AdminConfigTranslation> diff) {
        if (diff == null) {
            return null;
        }
        Collection<AdminConfigTranslationValue> result = new ArrayList<AdminConfigTranslationValue>();
        for (AdminConfigTranslation item : diff) {
            result.add(toVccAdminConfigTranslation(item));
        }
        return result;
    }

    private static AdminConfigTranslationValue toVccAdminConfigTranslation(AdminConfigTranslation item) {
        ObjectTextKey key = new ObjectTextKey(
                com.syratec.cc.interfaces.I18nObjectType.valueOf(item.getObjectType().toString()),
                com.syratec.cc.interfaces.I18nObjectField.valueOf(item.getObjectField().toString()),
                item.getObjectId()
        );
        return new AdminConfigTranslationValue(key, item.getValue(), item.getComment());
    }

    /**
     * Maps the app name by constant name.
     */
    public static I18nAppName toVccI18nAppName(com.syratec.ws.admin.service.I18nAppName appName) {
        return I18nAppName.valueOf(appName.toString());
    }

    public static Collection<AdminAppTranslation> toAdminAppTranslations(Collection<AdminAppTranslationValue> trans) {
        if (trans == null) {
            return null;
        }
        Collection<AdminAppTranslation> result = new ArrayList<AdminAppTranslation>();
        for (AdminAppTranslationValue item : trans) {
            result.add(toAdminAppTranslation(item));
        }
        return result;
    }

    private static AdminAppTranslation toAdminAppTranslation(AdminAppTranslationValue item) {
        AdminAppTranslation result = new AdminAppTranslation();
        result.setKey(item.getKey());
        result.setValue(item.getValue());
        result.setComment(item.getComment());
        return result;
    }

    public static Collection<AdminAppTranslationValue> toVccAdminAppTranslations(Collection<AdminAppTranslation> diff) {
        if (diff == null) {
            return null;
        }
        Collection<AdminAppTranslationValue> result = new ArrayList<AdminAppTranslationValue>();
        for (AdminAppTranslation item : diff) {
            result.add(toVccAdminAppTranslation(item));
        }
        return result;
    }

    private static AdminAppTranslationValue toVccAdminAppTranslation(AdminAppTranslation item) {
        return new AdminAppTranslationValue(item.getKey(), item.getValue(), item.getComment());
    }

    /**
     * Applies requested media items to the stored configuration, creating one when none is stored.
     * A null item list returns null. Max allowed changes only for enabled items, and routing only
     * when given.
     */
    public static com.syratec.inf.interfaces.SccUserConfigValue toVccSccConfig(MediaTypeConfig sccConfig,
                                                         SccUserConfigValue sccUserConfigValue) {
        if (sccConfig.getMediaTypes() == null) {
            return null;
        }
        SccUserConfigValue result = sccUserConfigValue == null ? new SccUserConfigValue() : sccUserConfigValue;
        for (MediaTypeItem item : sccConfig.getMediaTypes()) {
            MediaType type = MediaType.valueOf(item.getType().toString());
            result.setMediaEnabled(type, item.isEnabled());
            if (item.isEnabled()) {
                result.setMaxAllowed(type, item.getMaxAlowed());
            }
            if (item.isIntlligentRouting() != null) {
                result.setMediaAcdMode(type, item.isIntlligentRouting());
            }
        }
        return result;
    }

    /**
     * Lists every web-service media type with its limit, enabled state and routing, mapping types
     * by constant name.
     */
    public static MediaTypeConfig toMediaConfig(SccUserConfigValue sccConfig) {
        MediaTypeConfig result = new MediaTypeConfig();
        Collection<MediaTypeItem> mediaTypes = new ArrayList<MediaTypeItem>();
        for (com.syratec.ws.admin.service.MediaType mt : com.syratec.ws.admin.service.MediaType.values()) {
            MediaType type = MediaType.valueOf(mt.toString());
            MediaTypeItem item = new MediaTypeItem();
            item.setMaxAlowed(sccConfig.getMaxAllowed(type));
            item.setEnabled(sccConfig.isMediaEnabled(type));
            item.setIntlligentRouting(sccConfig.isMediaInAcdMode(type));
            item.setType(com.syratec.ws.admin.service.MediaType.valueOf(type.toString()));
            mediaTypes.add(item);
        }
        result.setMediaTypes(mediaTypes);
        return result;
    }

    /**
     * Converts speed dial entries one by one, keeping code, number and description.
     */
    public static Collection<SpeedDialNumber> toSpeedDialNumbers(Collection<SpeedDialAdapter> spdns) {
        Collection<SpeedDialNumber> result = new ArrayList<SpeedDialNumber>();
        for (SpeedDialAdapter sda : spdns) {
            result.add(toSpeedDialNumber(sda));
        }
        return result;
    }

    public static SpeedDialNumber toSpeedDialNumber(SpeedDialAdapter sda) {
        return new SpeedDialNumber(
                sda.getCode(),
                sda.getNumber(),
                sda.getDescription());
    }
}
