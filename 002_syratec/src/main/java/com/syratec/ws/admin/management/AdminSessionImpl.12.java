package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserHasNoRequiredRoleException;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.cc.userprofile.UserAgentGroup;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.util.DiffCollection;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.MissedOsLoginException;
import com.syratec.ws.admin.exceptions.NICELicencesExceededException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.exceptions.UserProfileNotFoundException;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.UserProfile;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ObjectAlreadyExistsException;
import com.syratec.ws.exceptions.ObjectInUseException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * <code>AdminSessionImpl</code> implements interface {@link AdminSession}.
 * <p/>
 * It is implemented over EJB interface {@link CCOverallAdminSession}.
 *
 */
public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {
  /**
   * Logger for this session; used when reloading a newly created user profile fails, so the
   * creation result is still returned.
   */
  private final Logger                 log;
  private final CCOverallAdminSession  session;
  private final ObjectValidator        objectValidator;

  private final AdminSessionHelper     helper;

  /**
   * Roles a user must hold to be added to an agent group. The check is passed false, and
   * UserHasNoRequiredRoleException is reported to the caller as a missing Agent role.
   */
  private static final UserRoleType[]  AGENT_GROUP_DESIRED_ROLES = { UserRoleType.Agent, UserRoleType.Supervisor };

  /**
   * Reads an agent group by name under the group's lock. Member ids are resolved to user names, so
   * the result lists members by name, not id.
   */
  @Override
  @Permissions({ 67, 64 })
  public synchronized AgentGroup getAgentGroup(String groupName) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException {

    helper.checkAccess();
    validateArgument(groupName, "groupName", false);
    // The lock is taken after argument validation, so a missing or invalid name fails without
    // locking. The finally block always releases a lock that was taken.
    ObjectLockRef groupLock = helper.lockAgentGroup(groupName);
    try {
      AgentGroupFullValue value = helper.getAgentGroupValue(groupName);
      // Ids with no name in the returned map simply drop out of the member list.
      Map<Long, String> userNames = session.getNamesByIds(ObjectType.USER, value.getUsers());
      return TypesConverter.toAgentGroup(value, userNames.values(), new AgentGroup());
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(groupLock);
    }
  }

  /**
   * Updates an agent group found by id, or by name when the id is null. Description is replaced
   * only when non-null. The name is changed only when an id is given and the new name is non-blank
   * and different.
   */
  @Override
  @Permissions({ 67, 64 })
  public synchronized void modifyAgentGroup(AgentGroup group, List<String> addAgents, List<String> removeAgents)
      throws IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException,
      UserHasNoRequiredRolesException, MissedArgumentException, ServerException, AccessDisallowedException,
      ConcurrentModificationException {

    helper.checkAccess();
    validateArgument(group, "group", false);
    ObjectLockRef groupLock = helper.lockAgentGroup(group.getId(), group.getName());
    try {
      AgentGroupFullValue groupValue;
      if (group.getId() != null) {
        groupValue = helper.getAgentGroupValue(group.getId());
        // A rename must not collide with another group. The collision is reported as
        // IncorrectArgumentException, not ObjectAlreadyExistsException, because this method does
        // not declare the latter.
        if (!StrUtils.isBlank(group.getName()) && !groupValue.getName().equals(group.getName())) {
          try {
            helper.checkAgentGroupDoesntExist(group.getName());
          } catch (ObjectAlreadyExistsException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
          }
          groupValue.setName(group.getName());
        }
      } else {
        groupValue = helper.getAgentGroupValue(group.getName());
      }
      if (group.getDescription() != null) {
        groupValue.setDescription(group.getDescription());
      }
      // Removals and additions edit this collection in place, so groupValue carries them to
      // saveAgentGroup.
      DiffCollection<Long> agents = groupValue.getUsers();

      // Removals run before additions. A name in both lists therefore ends up in the group,
      // provided it passes the role check.
      if (CommonUtils.isNotEmpty(removeAgents)) {
        Map<String, Long> agentIds = session.getIdsByNames(ObjectType.USER, removeAgents);
        for (Long agentId : agentIds.values()) {
          agents.remove(agentId);
        }
      }
      if (CommonUtils.isNotEmpty(addAgents)) {
        // Every added name is checked separately. One unknown name or one user without the
        // required roles aborts the whole change before anything is saved.
        Map<String, UserValue> addAgentValues = session.getUsersByNames(addAgents);
        for (String agentName : addAgents) {
          UserValue user = addAgentValues.get(agentName);
          if (user == null) {
            throw new UserNotFoundException(agentName);
          }
          helper.checkUserHaveDesiredRoles(user, AGENT_GROUP_DESIRED_ROLES, false);
          // Skips users already in the group, so repeated names or existing members are not added
          // twice.
          if (!agents.contains(user.getId())) {
            agents.add(user.getId());
          }
        }
      }

      session.saveAgentGroup(groupValue);
    } catch (NameNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.User);
    } catch (UserHasNoRequiredRoleException ex) {
      // The reported role is always Agent, even though a Supervisor role would also satisfy the
      // check.
      throw new UserHasNoRequiredRolesException(ex.getUser().getName(), UserRoleType.Agent);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(groupLock);
    }
  }

  /**
   * Deletes an agent group by name. A lookup failure is rethrown with the group name and
   * AgentGroup type.
   */
  @Override
  @Permissions({ 67, 64 })
  public synchronized void deleteAgentGroup(String groupName) throws IncorrectArgumentException,
      OperationsLimitExceededException, MissedArgumentException, AccessDisallowedException, ServerException,
      AccessDisallowedException, com.syratec.ws.exceptions.ObjectNotFoundException, ConcurrentModificationException {

    helper.checkAccess();
    validateArgument(groupName, "groupName", false);
    ObjectLockRef groupLock = helper.lockAgentGroup(groupName);
    try {
      Long groupId = helper.getAgentGroupId(groupName);
      session.removeAgentGroup(groupId);
    } catch (com.syratec.ws.exceptions.ObjectNotFoundException e) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(groupName, WsObjectType.AgentGroup);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(groupLock);
    }
  }

  /**
   * Applies changes to value in a fixed order: DomainAdmin guards, fields and roles from
   * userProfile, user list, skills, media config, then validation. A null userProfile changes only
   * the lists; null or empty collections are skipped.
   */
  private void updateUserProfile(UserProfile userProfile, UserProfileFullValue value, Collection<String> addSkills,
      Collection<String> removeSkills, Collection<String> addUsers, Collection<String> removeUsers)
      throws ServerException, com.syratec.ws.exceptions.ObjectNotFoundException, RemoteException, FinderException,
      MissedArgumentException, IncorrectArgumentException, ExecutionRestrictionException, MissedOsLoginException,
      LocaleNotFoundException {

    // Read once so every DomainAdmin check in this call uses the same answer.
    boolean hasFullAdminPermissions = helper.hasFullAdminPermissions();

    if (!hasFullAdminPermissions) {
      // Without full admin permissions, a profile that already holds DomainAdmin cannot be touched
      // at all. The check runs before any field is copied.
      if (TypesConverter.findByName(value.getRoles(), "DomainAdmin") != null) {
        throw new ExecutionRestrictionException("Modify user profile with DomainAdmin role",
            "You don't have full administrator permissions");
      }
    }

    if (userProfile != null) {
      TypesConverter.toUserProfileValue(userProfile, value, helper);

      if (!hasFullAdminPermissions) {
        // Checked after the field copy but before roles are applied. Because value has not been
        // saved, a throw here leaves nothing stored.
        if (userProfile.getRoles().getAdmin() != null) {
          throw new ExecutionRestrictionException("Add DomainAdmin role",
              "You don't have full administrator permissions");
        }
      }

      // Client type is validated before the requested roles are mapped onto value through the
      // session's role list.
      validateClientType(userProfile.getRoles());
      TypesConverter.toUserProfileValue(userProfile.getRoles(), value, session.getRoles());
    }

    try {
      // Read here, after any role or field copy, so the OS login requirement reflects the
      // profile's new NICE features.
      boolean checkOsLogin = value.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT);

      if (CommonUtils.isNotEmpty(addUsers)) {
        Map<String, UserValue> users = session.getUsersByNames(addUsers);
        // Only users the session returns are checked. Names missing from the map add nothing
        // unless getUsersByNames throws NameNotFoundException.
        for (UserValue user : users.values()) {
          if (!hasFullAdminPermissions) {
            if (TypesConverter.findByName(Arrays.asList(user.getRoles()), "DomainAdmin") != null) {
              throw new ExecutionRestrictionException("Add DomainAdmin to user profile without DomainAdmin role",
                  "You don't have full administrator permissions");
            }
          }

          if (checkOsLogin && StrUtils.isBlank(user.getOsLogin())) {
            throw new MissedOsLoginException(user.getName());
          }
          // A user that already belongs to some profile is skipped silently, not moved to this
          // one.
          if (user.getUserProfileKey() == null) {
            value.getUsers().add(new UserKeyValue(user.getId(), user.getName()));
          }
        }
      }
      if (CommonUtils.isNotEmpty(removeUsers)) {
        Map<String, UserValue> users = session.getUsersByNames(removeUsers);
        Collection<UserKeyValue> deleteUsers = TypesConverter.toUserKeyValues(users.values(), false);
        // Removal matches by UserKeyValue equality against the converted values of the named
        // users.
        value.getUsers().removeAll(deleteUsers);
      }
    } catch (NameNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.User);
    }

    try {
      if (CommonUtils.isNotEmpty(addSkills)) {
        // Unknown skill names surface as NameNotFoundException and are reported as a missing
        // Skill, distinct from the User case above.
        Map<String, Long> skills = session.getIdsByNames(ObjectType.SKILL, addSkills);
        Collection<UserGroupKeyValue> profileSkills = TypesConverter.toUserGroupKeyValues(skills);
        value.getUserGroups().addAll(profileSkills);
      }
      if (CommonUtils.isNotEmpty(removeSkills)) {
        Map<String, Long> skills = session.getIdsByNames(ObjectType.SKILL, removeSkills);
        Collection<UserGroupKeyValue> profileSkills = TypesConverter.toUserGroupKeyValues(skills);
        value.getUserGroups().removeAll(profileSkills);
      }
    } catch (NameNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(ex.getName(), WsObjectType.Skill);
    }
    if (userProfile != null) {
      if (userProfile.getMediaTypeConfig() != null) {
        validateMediaTypes(userProfile.getMediaTypeConfig());
        // Media types are validated before conversion. The new config is built over the existing
        // one, which is passed in.
        value.setSccConfig(TypesConverter.toVccSccConfig(userProfile.getMediaTypeConfig(), value.getSccConfig()));
      } else if (value.getSccConfig() == null) {
        // Guarantees a non-null SCC config when the request has none and the stored profile has
        // none either.
        value.setSccConfig(new SccUserConfigValue());
      }
    }
    try {
      objectValidator.validateUserProfile(value, session);
    } catch (ValidationException ex) {
      // The validator's error is passed to the localizer. Whether it throws is decided there; this
      // method adds no throw.
      exceptionLocalizer.localizeException(ex);
    }
  }

  /**
   * Only creation demands roles. On modify, null or empty roles pass this check.
   */
  private static void validateUserProfile(UserProfile userProfile, boolean isCreation)
      throws IncorrectArgumentException {
    if (isCreation && (userProfile.getRoles() == null || UserRoles.isEmpty(userProfile.getRoles()))) {
      throw new IncorrectArgumentException("User profile can't be created without roles");
    }
  }

  /**
   * Creates a profile with its initial skills and users. The existence check runs before any
   * conversion. No lock is taken because the object does not exist yet.
   */
  @Override
  @Permissions({ 77, 64 })
  public synchronized UserProfile createUserProfile(UserProfile userProfile) throws MissedArgumentException,
      IncorrectArgumentException, ObjectAlreadyExistsException, ServerException, AccessDisallowedException,
      com.syratec.ws.exceptions.ObjectNotFoundException, ExecutionRestrictionException, NICELicencesExceededException,
      MissedOsLoginException, LocaleNotFoundException {

    helper.checkAccess();
    validateArgument(userProfile, "userProfile", false);
    validateUserProfile(userProfile, true);
    helper.checkUserProfileDoesntExist(userProfile.getName());
    UserProfileFullValue userProfileValue = new UserProfileFullValue();
    // A new profile is given id 0.
    userProfileValue.setId(0L);
    try {
      Collection<String> addSkills = userProfile.getSkills();
      Collection<String> addUsers = userProfile.getUsers();
      updateUserProfile(userProfile, userProfileValue, addSkills, null, addUsers, null);
      session.createUserProfile(userProfileValue);
      // reload the stored profile; fall back to the given one if that fails
      try {
        UserProfileFullValue profile = helper.getUserProfile(userProfile.getName());
        return TypesConverter.toUserProfile(new UserProfile(), profile, helper);
      } catch (Exception ex) {
        log.warn("Exception while reloading User Profile " + userProfile.getName(), ex);
        return userProfile;
      }
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (NiceScreenWrongConfigException ex) {
      throw handleNiceScreenWrongConfigException(ex);
    } catch (Exception e) {// All other ex's
      throw TransitException.wrap(e);
    }
  }

  /**
   * Reads a profile under its lock. Without full admin permissions, profiles holding DomainAdmin
   * are refused instead of returned.
   */
  @Override
  @Permissions({ 65, 64 })
  public synchronized UserProfile getUserProfile(String userProfileName) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException, ExecutionRestrictionException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);

      if (!helper.hasFullAdminPermissions()) {
        if (TypesConverter.findByName(profile.getRoles(), "DomainAdmin") != null) {
          throw new ExecutionRestrictionException("Get User profile with DomainAdmin role",
              "You don't have full administrator permissions");
        }
      }

      return TypesConverter.toUserProfile(new UserProfile(), profile, helper);
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  /**
   * Lists profiles whose whole name matches the pattern. The null-allowed argument and the ".*"
   * default passed to createPattern cover a missing pattern. No lock is taken, and unlike
   * getUserProfile, DomainAdmin profiles are not filtered out.
   */
  @Override
  @Permissions({ 65, 64 })
  public synchronized Collection<UserProfile> getUserProfiles(String userProfileNamePattern)
      throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
      MissedArgumentException, ServiceUnavailableException, IncorrectArgumentException,
      OperationsLimitExceededException, AccessDisallowedException, ServerException, AccessDisallowedException {

    helper.checkAccess();
    validateArgument(userProfileNamePattern, "userProfileNamePattern", true);
    try {
      Pattern pattern = CommonUtils.createPattern(userProfileNamePattern, ".*");
      Collection<UserProfileFullValue> profiles = session.getUserProfiles();
      Collection<UserProfile> profilesList = new LinkedList<UserProfile>();
      for (UserProfileFullValue profile : profiles) {
        if (pattern.matcher(profile.getName()).matches()) {
          profilesList.add(TypesConverter.toUserProfile(new UserProfile(), profile, helper));
        }
      }
      return profilesList;
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    }
  }

  @Override
  @Permissions({ 77, 64 })
  public synchronized void modifyUserProfile(UserProfile userProfile) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException, ExecutionRestrictionException,
      NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {

    helper.checkAccess();
    validateArgument(userProfile, "userProfile", false);
    validateUserProfile(userProfile, false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfile.getName());
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfile.getName());
      // Passes no skill or user lists. Skills and users in the request are not applied here; the
      // dedicated methods handle those.
      updateUserProfile(userProfile, profile, null, null, null, null);
      session.saveUserProfile(profile);
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (NiceScreenWrongConfigException ex) {
      throw handleNiceScreenWrongConfigException(ex);
    } catch (CanNotAddUsersToUserProfileException ex) {
      List<String> groupList = new LinkedList<String>();
      List<String> userList = new LinkedList<String>();
      for (UserAgentGroup group : ex.getUserAgentGroups()) {
        groupList.add(group.getAgentGroup().getName());
        userList.add(group.getUser().getName());
      }
      throw new IncorrectArgumentException("Can't remove Agent or Supervisor roles because users " + userList
          + " are in agent groups: " + groupList);
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfile.getName(), WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  @Override
  @Permissions({ 77, 64 })
  public synchronized void modifyUserProfileSkills(String userProfileName, List<String> addSkills,
      List<String> removeSkills) throws MissedArgumentException, IncorrectArgumentException,
      com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException,
      ConcurrentModificationException, ExecutionRestrictionException, NICELicencesExceededException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);
      // There is no NiceScreenWrongConfigException branch here, so such an error reaches the
      // generic wrap.
      updateUserProfile(null, profile, addSkills, removeSkills, null, null);
      session.saveUserProfile(profile);
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  @Override
  @Permissions({ 77, 64 })
  public synchronized void modifyUserProfileUserList(String userProfileName, List<String> addUsers,
      List<String> removeUsers) throws MissedArgumentException, IncorrectArgumentException,
      com.syratec.ws.exceptions.ObjectNotFoundException, ServerException, AccessDisallowedException,
      ConcurrentModificationException, ExecutionRestrictionException, NICELicencesExceededException,
      MissedOsLoginException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);
      updateUserProfile(null, profile, null, null, addUsers, removeUsers);
      session.saveUserProfile(profile);
    } catch (NiceLicenseException ex) {
      throw new NICELicencesExceededException(EnumTypesConverter.toCustom(ex.getLicense()), ex.getTotal());
    } catch (NiceScreenWrongConfigException ex) {
      throw handleNiceScreenWrongConfigException(ex);
    } catch (UserProfileNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

  /**
   * Deletes a profile only when it has no users. The DomainAdmin guard runs before the in-use
   * check.
   */
  @Override
  @Permissions({ 77, 64 })
  public synchronized void deleteUserProfile(String userProfileName) throws MissedArgumentException,
      IncorrectArgumentException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException,
      AccessDisallowedException, ConcurrentModificationException, ObjectInUseException {

    helper.checkAccess();
    validateArgument(userProfileName, "userProfileName", false);
    ObjectLockRef profileLock = helper.lockUserProfile(userProfileName);
    try {
      UserProfileFullValue profile = helper.getUserProfile(userProfileName);

      if (!helper.hasFullAdminPermissions()) {
        if (TypesConverter.findByName(profile.getRoles(), "DomainAdmin") != null) {
          throw new ExecutionRestrictionException("Delete User profile with DomainAdmin role",
              "You don't have full administrator permissions");
        }
      }

      if (profile.getUsers().size() > 0) {
        throw new ObjectInUseException(userProfileName, WsObjectType.UserProfile);
      }
      session.removeUserProfile(profile.getId());
    } catch (ObjectNotFoundException ex) {
      throw new com.syratec.ws.exceptions.ObjectNotFoundException(userProfileName, WsObjectType.UserProfile);
    } catch (Exception ex) {
      throw TransitException.wrap(ex);
    } finally {
      helper.unlockObject(profileLock);
    }
  }

}
