package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.inf.report.interfaces.ReportValue;
import com.syratec.nice.NiceFeature;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.service.AdminRole;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.CrmManagerRole;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.ReportingRole;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.SupervisorRole;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.permissions.AdminPermission;
import com.syratec.ws.permissions.AdminPermissionType;
import com.syratec.ws.permissions.AgentPermission;
import com.syratec.ws.permissions.AgentPermissionType;
import com.syratec.ws.permissions.CrmManagerPermission;
import com.syratec.ws.permissions.PermissionsHelper;
import com.syratec.ws.permissions.ReportingPermission;
import com.syratec.ws.permissions.ReportingPermissionType;
import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.permissions.SupervisorPermissionType;
import com.syratec.ws.utils.CommonUtils;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import javax.ejb.ObjectNotFoundException;

// Conversion helpers that map user, skill and role values to and from the admin service types,
// plus lookup helpers.
public class TypesConverter {

  private final static Logger log = new Logger(TypesConverter.class);

  private final static int MILLISECONDS_IN_MINUTE = 60 * 1000;

  private final static int MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000;

  /**
   * Bit must be 0 to 63 or IllegalArgumentException is thrown, even when enable is null. A null
   * enable returns flags unchanged.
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
   * Second-word bits are numbered 64 to 127 and shifted down, e.g. bit 70 sets bit 6 of the given
   * word.
   */
  private static Long updateFlag2 (Long flags, int bit, Boolean enable) {
    if (bit >= 64 && bit <= 127) {
      return updateFlag(flags, bit - 64, enable);
    } else {
      throw new IllegalArgumentException("flag2 bit is " + bit);
    }
  }

  /**
   * Null newValue keeps oldValue, so this form can never clear a field.
   */
  private static <T> T updateValue (T oldValue, T newValue) {
    if (newValue != null) {
      return newValue;
    } else {
      return oldValue;
    }
  }

  /**
   * Outside patch mode newValue is taken as is, so a null clears the field; in patch mode null
   * keeps oldValue.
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
   * Returns the first match in iteration order, or null when none matches. A null name throws
   * before the scan.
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
   * A non-null id takes precedence and the name is then ignored; with both null the name lookup
   * throws NullPointerException.
   */
  public static <T extends NamedIdObject<?>> T findByNameOrId(Collection<T> objects, String name, Long id) {
    return id != null ? findById(objects, id) : findByName(objects, name);
  }

  public static <T extends NamedIdObject<?>> T findByNameExisting(Collection<T> objects, String name) throws ObjectNotFoundException {
    T result = findByName(objects, name);
    if (result == null) {
      throw new ObjectNotFoundException("Unable to find object with name " + name);
    }
    return result;
  }

  public static <T extends NamedIdObject<?>> T findByNameOrIdExisting(Collection<T> objects, String name, Long id) throws ObjectNotFoundException {
    T result = findByNameOrId(objects, name, id);
    if (result == null) {
      throw new ObjectNotFoundException("Unable to find object with " + CommonUtils.echoNameOrId(name, id));
    }
    return result;
  }

  public static SumAppClasses.SumMappingField toSumMappingField(FieldEntry source) {
    return new SumAppClasses.SumMappingField(source.getFieldName(), source.getColumnNumber(), source.isKey());
  }

  /**
   * Bit 15 is active, 16 must change password, 17 can change password; toUserValue writes the same
   * bits.
   */
  public static UserGeneralInfo toUserGeneralInfo(UserValue source, AdminSessionHelper helper) throws ServerException {
    UserGeneralInfo dest = new UserGeneralInfo();
    boolean[] flags = source.getFlags();
    dest.setMustChangePassword(FlagsUtil.isSet(flags, 16));
    dest.setCanChangePassword(FlagsUtil.isSet(flags, 17));
    dest.setActive(FlagsUtil.isSet(flags, 15));
    dest.setEMail(source.getEMail());
    dest.setFirstName(source.getFirstName());
    dest.setLastName(source.getLastName());
    dest.setFullName(source.getFullName());
    dest.setPhoneNumber(source.getPhoneNumber());
    dest.setUnifiedCommunicationId(source.getUnifiedId());
    LocaleValue userLocale = helper.getLocale(source.getLocaleId());
    dest.setRestLocaleId(userLocale == null ? null : userLocale.getId());
    dest.setLocale(userLocale == null ? null : userLocale.getName());
    dest.setExtension(source.getExtension());
    dest.setId(source.getId());
    dest.setFullName(source.getFullName());
    dest.setUserName(source.getName());

    Date startDate = null;
    if (source.getStartDate() != null) {
      startDate = new Date(source.getStartDate());
    }

    dest.setStartDate(startDate);
    if (source.getUserProfileKey() != null) {
      dest.setUserProfileName(source.getUserProfileKey().getName());
    }
    dest.setOsLogin(source.getOsLogin());
    dest.setIEXScheduled(source.getNiceFeatures().contains(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));
    // A user with no media config is reported with the defaults of a new config object rather than
    // null.
    dest.setMediaTypeConfig(toMediaConfig(source.getSccConfig() != null? source.getSccConfig():new SccUserConfigValue()));
    dest.setFederationId(helper.getFederationId(source.getId()));
    return dest;
  }

  public static Skill toSkill(UserGroupFullValue source) {
    Skill dest = new Skill();
    dest.setId(source.getId());
    dest.setDescription(source.getDescription());
    dest.setMessageOfTheDay(source.getMotD());
    dest.setName(source.getName());
    dest.setRouteVoiceMails(FlagsUtil.isSet(source.getFlags(), 0));
    return dest;
  }

  public static SkillInfo toSkillInfo(UserGroupFullValue source) {
    SkillInfo dest = new SkillInfo();
    dest.setSkill(toSkill(source));
    dest.setUsers(toUserSkills(source));
    return dest;
  }

  public static Collection<UserSkill> toUserSkills(UserValue source) {
    Collection<UserSkill> dest = new ArrayList<UserSkill>(source.getUserSkillLevels().size());
    for (UserSkillLevelValue skillLevel : source.getUserSkillLevels()) {
      UserSkill userSkill = new UserSkill();
      userSkill.setId(skillLevel.getUserGroupId());
      // The level is narrowed to int, so a value beyond the int range wraps.
      userSkill.setLevel(Long.valueOf(skillLevel.getLevel()).intValue());
      userSkill.setSkillName(skillLevel.getUserGroupName());
      userSkill.setUserName(source.getName());
      userSkill.setRestUserId(source.getId());
      dest.add(userSkill);
    }
    return dest;
  }

  /**
   * Each member's level comes from its "Level" attribute: missing gives level 1, while a
   * non-numeric value drops that member from the result.
   */
  public static Collection<UserSkill> toUserSkills(UserGroupFullValue source) {
    Collection<UserSkill> dest = new ArrayList<UserSkill>(source.getUserKeys().length);
    for (UserKeyValue userKeyValue : source.getUserKeys()) {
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
   * Only the five role names below are recognized and others are ignored; a role seen twice counts
   * once. Roles not held are left unset in the result.
   */
  private static UserRoles toUserRoles(PermissionsHelper permHelper, Collection<RoleValue> roles, EnumSet<NiceFeature> niceFeatures) {
    UserRoles dest = new UserRoles();
    boolean hasAdminRole = false, hasSupervisorRole = false, hasAgentRole = false, hasReportingRole = false, hasCrmManagerRole = false;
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

      // Billing access is always reported from its own flag, whether or not full permissions are
      // set.
      int billingPerm = PermissionsHelper.adminPermissionsConverter.enumToInt(AdminPermissionType.AccessBillingApplication);
      permissions.add(permHelper.adminPermission(billingPerm));
      // With full permissions every admin type is reported true except billing and NICEEnabled,
      // which are added from their own sources.
      if (permHelper.isSet(PermissionsHelper.adminPermissionsConverter, AdminPermissionType.FullPermissions)) {
        for (AdminPermissionType permissionType : AdminPermissionType.values()) {
          if (AdminPermissionType.NICEEnabled.equals(permissionType)  || AdminPermissionType.AccessBillingApplication.equals(permissionType)) {
            continue;
          }
          permissions.add(new AdminPermission(permissionType, true));
        }
      } else {
        // Without full permissions each flag is read, and FullPermissions is reported true only if
        // every non-billing flag is set.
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
      // NICEEnabled comes from the user's NICE features, not from the permission flags.
      permissions.add(new AdminPermission(AdminPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.ADMINISTRATOR)));
      adminRole.setPermissions(permissions);
      dest.setAdmin(adminRole);
    }

    if (hasSupervisorRole) {
      SupervisorRole supervisorRole = new SupervisorRole();
      Collection<SupervisorPermission> permissions = permHelper.getSupervisorsPermissions();
      permissions.add(new SupervisorPermission(SupervisorPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.SUPERVISOR)));
      supervisorRole.setPermissions(permissions);
      dest.setSupervisor(supervisorRole);
    }

    if (hasAgentRole) {
      AgentRole agentRole = new AgentRole();
      Collection<AgentPermission> permissions = new ArrayList<AgentPermission>();
      for (Integer flag : PermissionsHelper.agentPermissionsConverter.intFlags()) {
        permissions.add(permHelper.agentPermission(flag));
      }
      permissions.add(new AgentPermission(AgentPermissionType.NICEEnabled, niceFeatures.contains(NiceFeature.NICE_AGENT)));
      permissions.add(new AgentPermission(AgentPermissionType.ScreenRecording, niceFeatures.contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT)));
      agentRole.setPermissions(permissions);
      // Bit 46 is always-recorded, 34 send email on voicemail, 35 attach voicemail to email.
      agentRole.setAlwaysRecorded(permHelper.isSet(46));
      agentRole.setSendEmailOnVm(permHelper.isSet(34));
      agentRole.setAttachVmToEmail(permHelper.isSet(35));
      dest.setAgent(agentRole);
    }

    if (hasReportingRole) {
      ReportingRole reportingRole = new ReportingRole();
      Collection<ReportingPermission> permissions = new ArrayList<ReportingPermission>();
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

  public static UserRoles toUserRoles(UserValue source) {
    return toUserRoles(new PermissionsHelper(source.getFlags()), Arrays.asList(source.getRoles()), source.getNiceFeatures());
  }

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

    // Canned reports are set only for reporting users with at least one report; otherwise the list
    // stays unset rather than empty.
    if (helper.hasOneOfRoles(source, UserRoleType.Reporting)) {
      Collection<ReportValue> reports = helper.session.getCannedReportsByUserId(source.getId());
      if (!reports.isEmpty()) {
        dest.setCannedReports(new LinkedList<String>());
        int i = 0;
        for (ReportValue report : reports) {
          dest.addCannedReport(report.getName(), i++);
        }
      }
    }
    return dest;
  }

  /**
   * A null source returns dest unchanged. Otherwise dest is modified in place and also returned.
   */
  public static UserValue toUserValue(UserGeneralInfo source, UserValue dest, AdminSessionHelper helper, ModifyMode modifyMode) throws ServerException, LocaleNotFoundException, IncorrectArgumentException {
    if (source != null) {
      // Flags are changed in place on the array from dest, then wrapped so the password rule below
      // can set bit 16 on the same array before it is written back. A null Boolean from source
      // leaves the bit as it was.
      boolean[] flags = dest.getFlags();
      updateFlag(flags, 15, source.isActive());
      updateFlag(flags, 17, source.isCanChangePassword());
      updateFlag(flags, 16, source.isMustChangePassword());
      PermissionsHelper permHelper = new PermissionsHelper(flags);
      dest.setExtension(updateValue(dest.getExtension(), source.getExtension(), modifyMode.isPatch()));
      // Email and names use the two-argument merge, so null never clears them, even outside patch
      // mode.
      dest.setEMail(updateValue(dest.getEMail(), source.getEMail()));
      dest.setFirstName(updateValue(dest.getFirstName(), source.getFirstName()));
      dest.setLastName(updateValue(dest.getLastName(), source.getLastName()));
      // Full name is rebuilt from the merged first and last names, not taken from source. A
      // missing last name gives no trailing space, e.g. "Ann" and null give "Ann"; a missing first
      // name with last name "Lee" gives " Lee".
      String firstName = dest.getFirstName() != null? dest.getFirstName():"";
      String lastName = dest.getLastName() != null? dest.getLastName(): "";
      String separator = lastName.isEmpty()?"":" ";
      dest.setFullName(firstName + separator + lastName);

      // Non-patch mode clears the start date when none is given; patch mode keeps the old one. A
      // given date is always stored as epoch milliseconds.
      if (!modifyMode.isPatch() && source.getStartDate() == null) {
        dest.setStartDate(null);
      }
      else if (source.getStartDate() != null) {
        dest.setStartDate(source.getStartDate().getTime());
      }

      String password = source.getPassword();
      if (password != null) {
        // A password equal to the user name forces must-change-password on, even if the caller
        // sent false for it above, because this runs after the general flag updates.
        if (password.equals(source.getUserName())) {
          permHelper.set(16, true);
        }
        dest.setAttribute("NewPassword", password);
      }
      // Written back after the password step so a forced bit 16 is kept; moving this line earlier
      // would drop it.
      dest.setFlags(permHelper.getFlags());
      dest.setOsLogin(updateValue(dest.getOsLogin(), source.getOsLogin(), modifyMode.isPatch()));

      EnumSet<NiceFeature> niceFeatures = dest.getNiceFeatures();
      updateNICEFeature(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX, source.isIEXScheduled(), niceFeatures);
      dest.setNiceFeatures(niceFeatures);
      dest.setPhoneNumber(updateValue(dest.getPhoneNumber(), source.getPhoneNumber(), modifyMode.isPatch()));
      dest.setUnifiedId(updateValue(dest.getUnifiedId(), source.getUnifiedCommunicationId(), modifyMode.isPatch()));

      LocaleValue userLocale = helper.getLocale(source.getLocale());
      // A locale that resolves to null clears the user's locale only in non-patch mode; in patch
      // mode the old locale stays.
      if (!modifyMode.isPatch() && userLocale == null) {
        dest.setLocaleId(null);
      }
      else if (userLocale != null) {
        dest.setLocaleId(userLocale.getId());
      }

      if(source.getMediaTypeConfig() != null) {
        dest.setSccConfig(toVccSccConfig(source.getMediaTypeConfig(), dest.getSccConfig()));
      }
      else if (!modifyMode.isPatch() || dest.getSccConfig() == null) {
        dest.setSccConfig(new SccUserConfigValue());
      }

      // In patch mode a null federation id leaves it unchanged; otherwise the given value, null
      // included, is stored.
      if(source.getFederationId() != null || !modifyMode.isPatch()){
        helper.setFederationId(dest.getId(), source.getFederationId());
      }
    }
    return dest;
  }

  private static void updateNICEFeature( NiceFeature feature, Boolean isEnabled, EnumSet<NiceFeature> niceFeatures) {
    // A null request keeps the feature's current state; only an explicit true or false adds or
    // removes it.
    isEnabled = (isEnabled != null)? isEnabled : niceFeatures.contains(feature);
    if (isEnabled) {
      niceFeatures.add(feature);
    } else {
      niceFeatures.remove(feature);
    }
  }
}
